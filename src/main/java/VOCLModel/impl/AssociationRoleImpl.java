/*
 * Implements an association role over the named ecore features name, navExp, the two end roles and
 * bendPoint. Every accessor looks its feature up by string on each call, so a renamed feature in
 * VOCLModel.ecore fails only at run time.
 */
package VOCLModel.impl;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.NavExp;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link AssociationRole}.
 */
public class AssociationRoleImpl extends VOCLObjectImpl implements AssociationRole {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public NavExp getNavExp() { return (NavExp) get("navExp"); }
	public void setNavExp(NavExp value) { set("navExp", value); }
	public AssociationEndRoleSource getAssociationEndRoleSource() { return (AssociationEndRoleSource) get("associationEndRoleSource"); }
	public void setAssociationEndRoleSource(AssociationEndRoleSource value) { set("associationEndRoleSource", value); }
	public AssociationEndRoleTarget getAssociationEndRoleTarget() { return (AssociationEndRoleTarget) get("associationEndRoleTarget"); }
	public void setAssociationEndRoleTarget(AssociationEndRoleTarget value) { set("associationEndRoleTarget", value); }
	/**
	 * The cast to EList marks bendPoint as many-valued, and eGet returns EMF's live list for such
	 * a feature, so adding or removing bend points changes the model.
	 */
	public EList getBendPoint() { return (EList) get("bendPoint"); }
}
