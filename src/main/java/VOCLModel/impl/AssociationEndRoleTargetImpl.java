/*
 * Adds the link from a target end back to its association role, which is read-only because no
 * setter is declared.
 */
package VOCLModel.impl;

import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;

/**
 * The implementation of {@link AssociationEndRoleTarget}.
 */
public class AssociationEndRoleTargetImpl extends AssociationEndRoleImpl implements AssociationEndRoleTarget {
	public AssociationRole getAssociationRole() { return (AssociationRole) get("associationRole"); }
}
