/*
 * Lets a single classifier role node be either end of a new association-role connection, and
 * supplies its delete command. On the source node, getConnectionCreateCommand builds the command
 * and stores it in the request. On the target node, getConnectionCompleteCommand retrieves it and
 * sets this role as the target. Reconnect requests return null, so neither end of an existing
 * connection can be moved onto this node.
 */
package lordavio.edit.policies;

import VOCLModel.AssociationRole;
import VOCLModel.ClassifierRole;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;

import lordavio.command.AssociationRoleConnectionCommand;
import lordavio.command.DeleteClassifierRoleCommand;
import lordavio.edit.parts.AbstractClassifierRole;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;

public class ClassifierRoleSimpleEditPolicy 
	extends GraphicalNodeEditPolicy{
		
	/**
	 * The delete command gets the host part's shell, so the host must be a
	 * ClassifierRoleSimpleEditPart or the cast fails.
	 */
	protected Command getDeleteCommand(GroupRequest request){
		DeleteClassifierRoleCommand command 
			= new DeleteClassifierRoleCommand(((ClassifierRoleSimpleEditPart)getHost()).getShell());
		command.setClassifierRole(getClassifierRole());
		return command;
	}
    protected ClassifierRole getClassifierRole(){
        return (ClassifierRole)getHost().getModel();
    }

    protected ClassifierRoleSimpleEditPart getClassifierRoleEditPart(){
        return (ClassifierRoleSimpleEditPart)getHost();
    }	
	
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request){
		// Stays null unless the request carries an AssociationRoleConnectionCommand from the
		// source, so only association-role connections can end on this node.
		Command connectionCompleteCommand = null;
		// the name of the edge depends on what sort of edge is
		// being created
		if (request.getStartCommand() instanceof AssociationRoleConnectionCommand)
		{
			AssociationRoleConnectionCommand command 
				= (AssociationRoleConnectionCommand) request.getStartCommand();
			command.setTarget(getClassifierRole());
			connectionCompleteCommand = command;
		}
		return connectionCompleteCommand;	
	}
	protected Command getReconnectTargetCommand(ReconnectRequest request){
		// do nothing by default
		return null;
	}
	protected Command getReconnectSourceCommand(ReconnectRequest request){
		// do nothing by default
		return null;
	}
	
	protected Command getConnectionCreateCommand(CreateConnectionRequest request){
		Command connectionCreateCommand = null;
		
		Object newObjectType = request.getNewObjectType();
		
		// This tests class identity, so any other new type, including a subclass of
		// AssociationRole, yields null and the connection cannot start here.
		if (newObjectType == AssociationRole.class){	//create a AssociationRole
			AssociationRoleConnectionCommand command 
				= new AssociationRoleConnectionCommand();
			command.setSource(getClassifierRole());
			// The shell comes through the AbstractClassifierRole cast, so the host must extend
			// that type.
			command.setShell(((AbstractClassifierRole)getHost()).getShell());    
			command.setAssociationRole((AssociationRole)(request.getNewObject()));
			
			// set the partially-complete AssociationRole formation 
			// command back in the request to fill out later
			request.setStartCommand(command);
			connectionCreateCommand = command;
		}		
		return connectionCreateCommand;
	}	
}
