/*
 * Adds the link from a source end back to its association role, which is read-only because no
 * setter is declared.
 */
package VOCLModel.impl;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationRole;

/**
 * The implementation of {@link AssociationEndRoleSource}.
 */
public class AssociationEndRoleSourceImpl extends AssociationEndRoleImpl implements AssociationEndRoleSource {
	public AssociationRole getAssociationRole() { return (AssociationRole) get("associationRole"); }
}
