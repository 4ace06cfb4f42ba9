/*
 * Handles creating and moving constraints on the top-level diagram's XY layout. A dropped
 * Constraint becomes a create command placed at the drop point, and dragging or resizing a
 * constraint part yields a move command that holds the model, its figure and the new bounds. All
 * other requests return null and are refused.
 */
package lordavio.edit.policies;

import VOCLModel.Constraint;
import VOCLModel.VOCLDiagram;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.swt.widgets.Shell;

import lordavio.command.ConstraintMoveCommand;
import lordavio.command.CreateNewConstraintCommand;
import lordavio.edit.parts.ConstraintEditPart;
import lordavio.edit.parts.VOCLDiagrammEditPart;
import lordavio.figures.ConstraintFigure;

public class VOCLDiagrammXYLayoutEditPolicy extends XYLayoutEditPolicy {
	
	
	protected org.eclipse.gef.commands.Command createAddCommand(EditPart child,	Object constraint) {
		return null;
	}

	protected org.eclipse.gef.commands.Command getCreateCommand(
			CreateRequest request) {
		org.eclipse.gef.commands.Command cmd = null;
		Shell shell=((VOCLDiagrammEditPart)getHost()).getShell();
		Object o=request.getNewObjectType();
		
		if(o == Constraint.class ){
			CreateNewConstraintCommand comm=new CreateNewConstraintCommand(((VOCLDiagrammEditPart)getHost()).getShell());
			VOCLModel.Constraint constraint=(Constraint)request.getNewObject();
			comm.setConstraint(constraint);
			VOCLDiagram dia=(VOCLDiagram)getHost().getModel();
			comm.setParent(dia);
			// Only the top-left point of the request's Rectangle is kept, so any size drawn during
			// creation is dropped.
			comm.setLocation(((Rectangle)getConstraintFor(request)).getLocation());
			cmd=comm;
		}
			
		
		return cmd;
	}

	protected org.eclipse.gef.commands.Command getDeleteDependantCommand(Request request) {
		return null;
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Children get a ResizableEditPolicy, so constraints can be both moved and resized.
		return new ResizableEditPolicy();
	}
	/**
	 * Resizing stops at the minimum size of the child's content pane.
	 */
	protected Dimension getMinimumSizeFor(GraphicalEditPart child) {
		return child.getContentPane().getMinimumSize();
		}
	protected org.eclipse.gef.commands.Command createChangeConstraintCommand(EditPart child,	Object constraint) {
		org.eclipse.gef.commands.Command cmd=null;
		if(child instanceof ConstraintEditPart){
			ConstraintFigure figure=((ConstraintEditPart)child).getConstraintFigure();
			ConstraintMoveCommand comm=new ConstraintMoveCommand();
			Constraint cons=(Constraint)child.getModel();
			comm.setPart(cons);
			// The command receives the figure as well as the model Constraint, and the full
			// Rectangle rather than just its location.
			comm.setFigure(figure);
			comm.setLocation((Rectangle)constraint);
			cmd=comm;
		}
		
		return cmd;
	}
	
}
