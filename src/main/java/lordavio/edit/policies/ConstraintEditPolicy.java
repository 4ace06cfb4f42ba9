/*
 * Supplies the command that deletes a constraint node, built directly in getDeleteCommand. If the
 * host's model is not a Constraint, no command is returned and nothing is deleted.
 */
package lordavio.edit.policies;

import VOCLModel.Constraint;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import lordavio.command.DeleteConstraintCommand;

public class ConstraintEditPolicy extends ComponentEditPolicy{

	protected Command getDeleteCommand(GroupRequest request){

		Command deleteCommand = null;			
		
		if (getHost().getModel() instanceof Constraint) {
            
            DeleteConstraintCommand deleteCmd = new DeleteConstraintCommand();
            deleteCmd.setConstraint((Constraint) getHost().getModel());
            deleteCommand = deleteCmd;
        }
		return deleteCommand;
	}
}
