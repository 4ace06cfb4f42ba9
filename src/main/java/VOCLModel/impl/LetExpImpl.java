/*
 * Implements a let expression: variableDeclaration is the bound variable, def is its defining
 * expression, inExp is the body, and isVertical is a flag. Index and negation come from
 * VOCLExpressionImpl.
 */
package VOCLModel.impl;

import VOCLModel.LetExp;
import VOCLModel.VOCLExpression;
import VOCLModel.VariableDeclaration;

/**
 * The implementation of {@link LetExp}.
 */
public class LetExpImpl extends VOCLExpressionImpl implements LetExp {
	public VariableDeclaration getVariableDeclaration() { return (VariableDeclaration) get("variableDeclaration"); }
	public void setVariableDeclaration(VariableDeclaration value) { set("variableDeclaration", value); }
	public VOCLExpression getDef() { return (VOCLExpression) get("def"); }
	public void setDef(VOCLExpression value) { set("def", value); }
	public VOCLExpression getInExp() { return (VOCLExpression) get("inExp"); }
	public void setInExp(VOCLExpression value) { set("inExp", value); }
	/**
	 * Unboxes the stored Boolean, so a null isVertical makes this throw NullPointerException.
	 */
	public boolean isIsVertical() { return ((Boolean) get("isVertical")).booleanValue(); }
	public void setIsVertical(boolean value) { set("isVertical", Boolean.valueOf(value)); }
}
