package lordavio.edit.policies;

import VOCLModel.Condition;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import lordavio.command.DeleteConditionCommand;

/**
 * Delete policy for Condition parts. Unlike the classifier delete, no shell is needed.
 */
public class ConditionEditPolicy extends ComponentEditPolicy {

	/**
	 * Creates a Command object that deletes Condition model objects. 
	 * Otherwise returns null.
	 * @param deleteRequest Request object for the operation
	 * @return Command that encapsulates the semantic information
	 * required to perform and undo the operation
	 */
    protected Command createDeleteCommand(GroupRequest deleteRequest) {
        Command result = null;
       	  
       	
        // If the host model is not a Condition, the result is null and the delete does not apply.
        if (getHost().getModel() instanceof Condition) {
        
            DeleteConditionCommand deleteCmd = new DeleteConditionCommand();
            
            deleteCmd.setCondition((Condition) getHost().getModel());
            result = deleteCmd;
        }       
        return result;
    }
}
