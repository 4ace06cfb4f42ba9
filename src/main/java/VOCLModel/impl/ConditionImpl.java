/*
 * Implements a comparison whose operator is stored as the string op. The left and right features
 * refer to variable declarations, and value holds a string, all reached by feature name through
 * VOCLObjectImpl.
 */
package VOCLModel.impl;

import VOCLModel.Condition;
import VOCLModel.VariableDeclaration;

/**
 * The implementation of {@link Condition}.
 */
public class ConditionImpl extends VOCLObjectImpl implements Condition {
	public VariableDeclaration getLeft() { return (VariableDeclaration) get("left"); }
	public void setLeft(VariableDeclaration value) { set("left", value); }
	public VariableDeclaration getRight() { return (VariableDeclaration) get("right"); }
	public void setRight(VariableDeclaration value) { set("right", value); }
	public String getOp() { return (String) get("op"); }
	public void setOp(String value) { set("op", value); }
	public String getValue() { return (String) get("value"); }
	public void setValue(String value) { set("value", value); }
}
