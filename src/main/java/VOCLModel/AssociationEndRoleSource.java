package VOCLModel;

/**
 * The source end of an association role.
 */
public interface AssociationEndRoleSource extends AssociationEndRole {
	AssociationRole getAssociationRole();
}
