/*
 * Implements an if expression as three subexpression features, ifCondition, thenExp and elseExp,
 * each read and written by name. Index and negation are inherited from VOCLExpressionImpl.
 */
package VOCLModel.impl;

import VOCLModel.IfExp;
import VOCLModel.VOCLExpression;

/**
 * The implementation of {@link IfExp}.
 */
public class IfExpImpl extends VOCLExpressionImpl implements IfExp {
	public VOCLExpression getIfCondition() { return (VOCLExpression) get("ifCondition"); }
	public void setIfCondition(VOCLExpression value) { set("ifCondition", value); }
	public VOCLExpression getThenExp() { return (VOCLExpression) get("thenExp"); }
	public void setThenExp(VOCLExpression value) { set("thenExp", value); }
	public VOCLExpression getElseExp() { return (VOCLExpression) get("elseExp"); }
	public void setElseExp(VOCLExpression value) { set("elseExp", value); }
}
