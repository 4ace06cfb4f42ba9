package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * A comparison of a variable with another variable or with a value.
 */
public interface Condition extends EObject {
	VariableDeclaration getLeft();
	void setLeft(VariableDeclaration value);
	VariableDeclaration getRight();
	void setRight(VariableDeclaration value);
	String getOp();
	void setOp(String value);
	String getValue();
	void setValue(String value);
}
