/*
 * Implements a constraint with its name, ConstraintKind, context, top expression and condition. A
 * box is given by x, y, width and height, and there is a read-only link to the diagram. Each
 * accessor goes through VOCLObjectImpl by feature name, so these strings must match
 * VOCLModel.ecore exactly.
 */
package VOCLModel.impl;

import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.Context;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLExpression;

/**
 * The implementation of {@link Constraint}.
 */
public class ConstraintImpl extends VOCLObjectImpl implements Constraint {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public ConstraintKind getKind() { return (ConstraintKind) get("kind"); }
	public void setKind(ConstraintKind value) { set("kind", value); }
	public Context getConstraintContext() { return (Context) get("constraintContext"); }
	public void setConstraintContext(Context value) { set("constraintContext", value); }
	/**
	 * The feature name starts with a lower-case v, as vOCLExpression, and must match
	 * VOCLModel.ecore exactly or the lookup fails.
	 */
	public VOCLExpression getVOCLExpression() { return (VOCLExpression) get("vOCLExpression"); }
	public void setVOCLExpression(VOCLExpression value) { set("vOCLExpression", value); }
	public Condition getCondition() { return (Condition) get("condition"); }
	public void setCondition(Condition value) { set("condition", value); }
	/**
	 * The four int getters unbox a stored Integer, so each feature must hold a non-null value or
	 * the call throws NullPointerException.
	 */
	public int getX() { return ((Integer) get("x")).intValue(); }
	public void setX(int value) { set("x", Integer.valueOf(value)); }
	public int getY() { return ((Integer) get("y")).intValue(); }
	public void setY(int value) { set("y", Integer.valueOf(value)); }
	public int getWidth() { return ((Integer) get("width")).intValue(); }
	public void setWidth(int value) { set("width", Integer.valueOf(value)); }
	public int getHeight() { return ((Integer) get("height")).intValue(); }
	public void setHeight(int value) { set("height", Integer.valueOf(value)); }
	/**
	 * No setter is declared, so the diagram link is changed only by other code.
	 */
	public VOCLDiagram getVOCLDiagram() { return (VOCLDiagram) get("vOCLDiagram"); }
}
