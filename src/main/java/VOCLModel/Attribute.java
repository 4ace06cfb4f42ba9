package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * An attribute of a classifier role, bound to a value or to a variable.
 */
public interface Attribute extends EObject {
	String getName();
	void setName(String value);
	String getType();
	void setType(String value);
	String getValue();
	void setValue(String value);
	VariableDeclaration getVariableDeclaration();
	void setVariableDeclaration(VariableDeclaration value);
}
