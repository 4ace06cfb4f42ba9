/*
 * Builds the command that moves an association-end label when it is dragged, passing the model,
 * the drag's move delta and the figure of the owning association-role connection. The host's
 * parent must be an AssociationRoleEditPart, or the cast in getParentFigure throws a
 * ClassCastException.
 */
package lordavio.edit.policies;

import VOCLModel.AssociationEndRole;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

import lordavio.command.MoveAssociationEndRoleCommand;
import lordavio.edit.parts.AssociationRoleEditPart;

public class AssociationEndRoleMovePolicy extends NonResizableEditPolicy{

	public Command getMoveCommand(ChangeBoundsRequest request){
		AssociationEndRole model = (AssociationEndRole)getHost().getModel();
		
		Point delta = request.getMoveDelta();
		
		MoveAssociationEndRoleCommand command
			= new MoveAssociationEndRoleCommand(model, getParentFigure(), delta);
		return command;
	}
	
	/**
	 * Returns the parent figure (AssociationRole)
	 * @return
	 */
	public Figure getParentFigure(){
		AssociationRoleEditPart edge = (AssociationRoleEditPart)getHost().getParent();
		return (Figure)edge.getFigure();
	}
}
