package lordavio.edit.policies;

import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRoleSet;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.widgets.Shell;

import lordavio.command.DeleteClassifierRoleCommand;
import lordavio.edit.parts.ClassifierRoleSetEditPart;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;

/**
 * Delete policy for classifier nodes, both simple roles and role sets.
 */
public class ClassifierComponentEditPolicy extends ComponentEditPolicy {
	

	/**
	 * For a ClassifierNode creates a DeleteClassifierRoleCommand
	 * which encapsulates all the information required to remove a ClassifierRole
	 * from a NavigationExpression. Otherwise returns null.
	 * @param deleteRequest Request object for the operation
	 * @return Command that encapsulates the semantic information
	 * required to perform and undo the operation
	 */
    protected Command createDeleteCommand(GroupRequest deleteRequest) {
        Command result = null;
        Shell shell;
      
       	// Any host whose model is not a ClassifierRoleSet must be a ClassifierRoleSimpleEditPart,
       	// or the cast throws. The shell is taken before the model type is checked.
       	if (getHost().getModel() instanceof ClassifierRoleSet)  
       	    shell = ((ClassifierRoleSetEditPart) getHost()).getShell();
       	else
       	    shell = ((ClassifierRoleSimpleEditPart)getHost()).getShell();               
            
        // Models that are not ClassifierNodes get null, so the delete does not apply to them.
        if (getHost().getModel() instanceof ClassifierNode) {
        
            DeleteClassifierRoleCommand deleteCmd = 
            	new DeleteClassifierRoleCommand(shell);
            deleteCmd.setClassifierRole((ClassifierNode) getHost().getModel());
            result = deleteCmd;
        }       
        return result;
    }
}
