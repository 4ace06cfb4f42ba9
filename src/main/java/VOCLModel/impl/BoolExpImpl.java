/*
 * Implements a boolean expression from two operand expressions, a BoolExpKind operator and an
 * isVertical flag. Index and negation are inherited from VOCLExpressionImpl.
 */
package VOCLModel.impl;

import VOCLModel.BoolExp;
import VOCLModel.BoolExpKind;
import VOCLModel.VOCLExpression;

/**
 * The implementation of {@link BoolExp}.
 */
public class BoolExpImpl extends VOCLExpressionImpl implements BoolExp {
	public VOCLExpression getFirstOp() { return (VOCLExpression) get("firstOp"); }
	public void setFirstOp(VOCLExpression value) { set("firstOp", value); }
	public VOCLExpression getSecondOp() { return (VOCLExpression) get("secondOp"); }
	public void setSecondOp(VOCLExpression value) { set("secondOp", value); }
	public BoolExpKind getKind() { return (BoolExpKind) get("kind"); }
	public void setKind(BoolExpKind value) { set("kind", value); }
	/**
	 * Unboxes the stored Boolean, so isVertical must hold a non-null value or this throws
	 * NullPointerException.
	 */
	public boolean isIsVertical() { return ((Boolean) get("isVertical")).booleanValue(); }
	public void setIsVertical(boolean value) { set("isVertical", Boolean.valueOf(value)); }
}
