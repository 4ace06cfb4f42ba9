package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A variable with its name and type.
 */
public interface VariableDeclaration extends EObject {
	String getVarName();
	void setVarName(String value);
	String getType();
	void setType(String value);
	EList getOpKindEnumIterator();
}
