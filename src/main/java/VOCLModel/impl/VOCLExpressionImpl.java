/*
 * Implements the index and isNegated features shared by navigation, boolean, if and let
 * expressions; the class is abstract.
 */
package VOCLModel.impl;

import VOCLModel.VOCLExpression;

/**
 * The implementation of {@link VOCLExpression}.
 */
public abstract class VOCLExpressionImpl extends VOCLObjectImpl implements VOCLExpression {
	/**
	 * Both getters unbox stored values, so a null index or isNegated throws NullPointerException.
	 */
	public int getIndex() { return ((Integer) get("index")).intValue(); }
	public void setIndex(int value) { set("index", Integer.valueOf(value)); }
	public boolean isIsNegated() { return ((Boolean) get("isNegated")).booleanValue(); }
	public void setIsNegated(boolean value) { set("isNegated", Boolean.valueOf(value)); }
}
