package VOCLModel;

/**
 * The target end of an association role.
 */
public interface AssociationEndRoleTarget extends AssociationEndRole {
	AssociationRole getAssociationRole();
}
