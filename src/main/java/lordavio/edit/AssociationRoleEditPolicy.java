/*
 * Answers delete requests by casting the host part's model to AssociationRole and wrapping it in a
 * DeleteAssociationRoleCommand, so the host must show an AssociationRole.
 */
package lordavio.edit;

import VOCLModel.AssociationRole;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import lordavio.command.DeleteAssociationRoleCommand;

public class AssociationRoleEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		DeleteAssociationRoleCommand deleteCommand = new DeleteAssociationRoleCommand((AssociationRole)getHost().getModel());
		return deleteCommand;
	}
}
