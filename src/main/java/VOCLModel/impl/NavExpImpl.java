/*
 * Implements a navigation expression. Its classifier nodes, variable declarations and association
 * roles are live lists from eGet, and its condition is a single settable feature.
 */
package VOCLModel.impl;

import VOCLModel.Condition;
import VOCLModel.NavExp;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link NavExp}.
 */
public class NavExpImpl extends VOCLExpressionImpl implements NavExp {
	public EList getClassifierNode() { return (EList) get("classifierNode"); }
	public EList getVariableDeclaration() { return (EList) get("variableDeclaration"); }
	public EList getAssociationRole() { return (EList) get("associationRole"); }
	public Condition getCondition() { return (Condition) get("condition"); }
	public void setCondition(Condition value) { set("condition", value); }
}
