package lordavio.edit.policies;

import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.swt.widgets.Shell;

import lordavio.command.CreateBoolExpCommand;
import lordavio.command.CreateClassifierRoleSetCommand;
import lordavio.command.CreateClassifierRoleSimpleCommand;
import lordavio.command.CreateConditionCommand;
import lordavio.command.CreateDecisionCommand;
import lordavio.command.CreateLetExpCommand;
import lordavio.command.CreateNavexpCommand;
import lordavio.edit.parts.ConstraintEditPart;

/**
 * XY layout policy for a Constraint. It only creates new children; adding, moving, resizing and
 * dependant deletes are refused.
 */
public class ConstraintLayoutEditPolicy extends XYLayoutEditPolicy{

	/**
	 * Returning null stops existing parts from being dragged into the constraint.
	 */
	protected Command createAddCommand(EditPart child, Object constraint){			
		return null;
	}	
	/**
	 * Returning null stops children from being moved or resized inside the constraint.
	 */
	protected Command createChangeConstraintCommand(EditPart child, Object constraint){
		return null;
	}
	
	/**
	 * For a Condition, NavExp, BoolExp, IfExp, LetExp, ClassifierRole or
	 * ClassifierRoleSet creates a corresponding Command.
	 * Otherwise returns null.
	 * @param request Request object for the operation
	 * @return Command that encapsulates the semantic information
	 * required to perform and undo the operation
	 */
    protected Command getCreateCommand(CreateRequest request) {
	
		// the parent is the Constraint edit part
		Command command = null;
		
		// The host must be a ConstraintEditPart; its shell goes to the commands that take one.
		Shell shell = ((ConstraintEditPart)getHost()).getShell();
			
		request.getNewObject();

		Object newObjectType = request.getNewObjectType();		
	
		// Types are tested in a fixed order: Condition, NavExp, BoolExp, IfExp, LetExp,
		// ClassifierRole, ClassifierRoleSet. Matching is by identity, so subclasses fall through.
		if (newObjectType == Condition.class)
		{
			CreateConditionCommand create = new CreateConditionCommand(shell);
			create.setCondition((Condition)request.getNewObject());
			create.setParent(getHost().getModel());
			command = create;
		}
		else
		{
			newObjectType = request.getNewObjectType();		
	
			if (newObjectType == NavExp.class)
			{
				CreateNavexpCommand create = new CreateNavexpCommand();
				create.setNavexp((NavExp)request.getNewObject());
				// Unlike the other branches, NavExp creation needs the host model to be a
				// Constraint, or the cast throws.
				create.setParent((Constraint)getHost().getModel());
				command = create;
			}
			else
			{
				newObjectType = request.getNewObjectType();		
		
				if (newObjectType == BoolExp.class)
				{
					CreateBoolExpCommand create = new CreateBoolExpCommand(shell);
					create.setBoolExp((BoolExp)request.getNewObject());
					create.setParent(getHost().getModel());
					command = create;
				}
				else{
					newObjectType = request.getNewObjectType();		
		
					if (newObjectType == IfExp.class)
					{
						CreateDecisionCommand create = new CreateDecisionCommand();
						create.setShell(shell);
						create.setParent(getHost().getModel());
						create.setDecision((IfExp)request.getNewObject());
						command = create;
					}
					else{
						newObjectType = request.getNewObjectType();		
				
						if (newObjectType == LetExp.class)
						{
							CreateLetExpCommand create = new CreateLetExpCommand(shell);
							create.setLetExp((LetExp)request.getNewObject());
							create.setParent(getHost().getModel());
							command = create;
						}
						else{
							newObjectType = request.getNewObjectType();		
							
							if (newObjectType == ClassifierRole.class)
							{
								CreateClassifierRoleSimpleCommand create = new CreateClassifierRoleSimpleCommand(shell);
								// Classifier roles are parented through setNavexpParent, with the
								// constraint model as that parent.
								create.setNavexpParent(getHost().getModel());
							    
								create.setClassifierRoleSimple((ClassifierRole)(request.getNewObject()));
							    
								// Only the classifier branches use the drop bounds. The cast
								// relies on the XY layout giving a Rectangle. The new navigation
								// expression starts at (1, 30) inside the constraint.
								Rectangle location = ((Rectangle)getConstraintFor(request)).translate(-1, -30);
								create.setLocation(location);
							    
								command = create;
							}
							else{
								newObjectType = request.getNewObjectType();		
							
								if (newObjectType == ClassifierRoleSet.class)
								{
									CreateClassifierRoleSetCommand create = new CreateClassifierRoleSetCommand(shell);
									create.setNavexpParent(getHost().getModel());
									create.setClassifierRoleSet((ClassifierRoleSet)(request.getNewObject()));
								    
									Rectangle location = ((Rectangle)getConstraintFor(request)).translate(-1, -30);
									create.setLocation(location);
								    
									command = create;
								}
							}
						}
					}
				}			
			}
		}
		// Null when no type matched, so unlisted palette entries cannot be dropped here.
		return command;		
	}
	/**
	 * Returning null means this container adds no work when a child is deleted.
	 */
	protected Command getDeleteDependantCommand(Request request){
		return null;
	}
}
