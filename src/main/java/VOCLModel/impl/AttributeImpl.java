/*
 * Implements an attribute of a classifier role: name, type and value are stored as strings, and
 * variableDeclaration links it to a variable. Each accessor looks its feature up by name in the
 * object's EClass.
 */
package VOCLModel.impl;

import VOCLModel.Attribute;
import VOCLModel.VariableDeclaration;

/**
 * The implementation of {@link Attribute}.
 */
public class AttributeImpl extends VOCLObjectImpl implements Attribute {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public String getType() { return (String) get("type"); }
	public void setType(String value) { set("type", value); }
	public String getValue() { return (String) get("value"); }
	public void setValue(String value) { set("value", value); }
	public VariableDeclaration getVariableDeclaration() { return (VariableDeclaration) get("variableDeclaration"); }
	public void setVariableDeclaration(VariableDeclaration value) { set("variableDeclaration", value); }
}
