/*
 * Supplies the delete command for an expression part: on a delete request, the host's model, cast
 * to VOCLExpression, is handed to a DeleteVOCLExp command.
 */
package lordavio.edit.policies;

import VOCLModel.VOCLExpression;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import lordavio.command.DeleteVOCLExp;

public class VOCLExpComponentEditPolicy extends ComponentEditPolicy {
	
	protected Command createDeleteCommand(GroupRequest deleteRequest){
		DeleteVOCLExp delete=new DeleteVOCLExp();
		VOCLExpression voclExp=(VOCLExpression)getHost().getModel();
		delete.setVoclexpression(voclExp);
		return delete;
	}

}
