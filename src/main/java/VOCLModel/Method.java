package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A method call of a classifier role, with its parameters and its result variable.
 */
public interface Method extends EObject {
	String getName();
	void setName(String value);
	VariableDeclaration getReturns();
	void setReturns(VariableDeclaration value);
	EList getCall();
}
