package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The context of a constraint: its name, its type and its context variable declarations.
 */
public interface Context extends EObject {
	String getName();
	void setName(String value);
	String getType();
	void setType(String value);
	void setIsClassifier(boolean value);
	EList getVariableDeclaration();
}
