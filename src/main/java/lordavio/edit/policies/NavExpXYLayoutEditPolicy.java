/*
 * Decides which GEF commands a navigation-expression container issues on an XY layout. Dropping a
 * classifier role, role set or condition yields a matching create command, and dragging a simple
 * or set classifier role yields a command that records its new bounds. Children can be moved but
 * not resized, and adding parts or deleting dependants returns null, which GEF treats as not
 * allowed.
 */
package lordavio.edit.policies;

import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.NavExp;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.swt.widgets.Shell;

import lordavio.command.CreateClassifierRoleSetCommand;
import lordavio.command.CreateClassifierRoleSimpleCommand;
import lordavio.command.CreateConditionCommand;
import lordavio.command.SetClassifierConstraintCommand;
import lordavio.edit.parts.AssociationRoleEditPart;
import lordavio.edit.parts.ClassifierRoleSetEditPart;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;
import lordavio.edit.parts.NavExpEditPart;
import lordavio.model.ModelCreationFactory;

public class NavExpXYLayoutEditPolicy extends XYLayoutEditPolicy {
	
	
	/**
	 * Returning null refuses moving any existing part into this container.
	 */
	protected org.eclipse.gef.commands.Command createAddCommand(EditPart child,	Object constraint){
	
		return null;
	}

	protected org.eclipse.gef.commands.Command getCreateCommand(CreateRequest request) {
	
		
		// Assumes the host is a NavExpEditPart, and hands the shell it supplies to each create
		// command.
		Shell shell= ((NavExpEditPart)getHost()).getShell();
		Object o=request.getNewObjectType();
		
		
		org.eclipse.gef.commands.Command cmd=null;
		// Requests are matched by identity, not by equals.
		if(o == ClassifierRole.class ){
			CreateClassifierRoleSimpleCommand comm = new CreateClassifierRoleSimpleCommand(shell);
			// Unlike the condition branch, the role is built fresh from a ModelCreationFactory
			// instead of being taken from the request's own new object.
			ModelCreationFactory mfc= new ModelCreationFactory(ClassifierRole.class);
			VOCLModel.ClassifierRole role=(ClassifierRole)mfc.getNewObject();
			comm.setClassifierRoleSimple(role);
			
			comm.setParent((NavExp)getHost().getModel());
			// Under an XY layout the request's drop point and size come back as a Rectangle, which
			// becomes the role's initial bounds.
			Rectangle constraint = (Rectangle)getConstraintFor(request);
			comm.setLocation(constraint);
			comm.setLabel("Create a SimpleClassifierRole");
			cmd=comm;
		}
		else if(o == ClassifierRoleSet.class){
			CreateClassifierRoleSetCommand comm = new CreateClassifierRoleSetCommand(shell);
			ModelCreationFactory mfc = new ModelCreationFactory(ClassifierRoleSet.class);
			VOCLModel.ClassifierRoleSet set=(ClassifierRoleSet)mfc.getNewObject();
			comm.setClassifierRoleSet(set);
			comm.setParent((NavExp)getHost().getModel());
			Rectangle constraint = (Rectangle)getConstraintFor(request);
			comm.setLocation(constraint);
			comm.setLabel("Create a SetClassifierRole");
			cmd=comm;
			
		}
		else if(o == Condition.class){
			CreateConditionCommand comm = new CreateConditionCommand(shell); 
			// The condition branch sets no location, so the drop point in the request is not
			// passed on.
			comm.setParent(getHost().getModel());
			VOCLModel.Condition condition=(Condition)request.getNewObject();
			comm.setCondition(condition);
			
			cmd=comm;	
		}
		// Any other object type leaves cmd null, so the creation is refused.
		return cmd;
	}



	protected org.eclipse.gef.commands.Command getDeleteDependantCommand(Request request) {
		
		return null;
	}
	
	/**
	 * Each child gets a NonResizableEditPolicy, so it can be dragged but shows no resize handles.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {		
		return new NonResizableEditPolicy();
	}

	protected Dimension getMinimumSizeFor(GraphicalEditPart child) {
		return child.getContentPane().getMinimumSize();
	}


	protected org.eclipse.gef.commands.Command createChangeConstraintCommand(EditPart child, Object constraint) {
		
		
		org.eclipse.gef.commands.Command cmd=null;
		// Only simple and set classifier role parts get a move command, built from their node and
		// the dragged Rectangle.
		if(child instanceof ClassifierRoleSimpleEditPart || child instanceof ClassifierRoleSetEditPart){
			SetClassifierConstraintCommand comm=new SetClassifierConstraintCommand();
			ClassifierNode node=(ClassifierNode)child.getModel();
			comm.setPart(node);
			comm.setLocation((Rectangle)constraint);
			cmd=comm;
		}
		else if(child instanceof AssociationRoleEditPart){
			// association roles get no move command
		}
		
		return cmd;
		
	}
}
