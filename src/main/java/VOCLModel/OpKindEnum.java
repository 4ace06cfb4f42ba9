package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * The variables of a set operation: its result variable and its iterator variable.
 */
public interface OpKindEnum extends EObject {
	VariableDeclaration getCallVar();
	void setCallVar(VariableDeclaration value);
	VariableDeclaration getIteratorVar();
	void setIteratorVar(VariableDeclaration value);
}
