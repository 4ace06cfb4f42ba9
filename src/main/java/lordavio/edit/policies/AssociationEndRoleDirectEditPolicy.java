package lordavio.edit.policies;

import VOCLModel.AssociationEndRole;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

import lordavio.edit.AssociationEndRoleCommand;

/**
 * Direct-edit policy that turns the text typed into the in-place editor into an
 * AssociationEndRoleCommand for the host's AssociationEndRole model.
 */
public class AssociationEndRoleDirectEditPolicy extends DirectEditPolicy{

	protected Command getDirectEditCommand(DirectEditRequest edit){
		// get the new label text typed into the in-place editor
		String labelText = (String)edit.getCellEditor().getValue();
		// provide the editing part and the new value to the change command
		AssociationEndRoleCommand command 
			= new AssociationEndRoleCommand((AssociationEndRole)getHost().getModel(), labelText);
		return command;
	}
	protected void showCurrentEditValue(DirectEditRequest request){
		// don't do anything here.
	}
}
