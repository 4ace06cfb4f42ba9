/*
 * Turns drops onto a VOCL expression figure into create commands for classifier roles, role sets,
 * and boolean, let, if, condition and not expressions. Before checking the type, it reads a slot
 * value (returnBereich) and a classifier location from the host figure. Every command gets the
 * slot value, but only the two classifier branches also get the location. Existing children cannot
 * be moved, added or re-constrained here, because those methods return null.
 */
package lordavio.edit.policies;

import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.VOCLExpression;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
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
import lordavio.command.NotExpCommand;
import lordavio.edit.parts.VOCLExpEditPart;
import lordavio.figures.VOCLExpFigure;
import lordavio.model.NotExp;

public class VOCLExpLayoutEditPolicy extends XYLayoutEditPolicy {
	
	
	/**
	 * Returns no child edit policy, unlike the other layout policies, which hand out non-resizable
	 * or resizable ones.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return null;
	}

	protected org.eclipse.gef.commands.Command getCreateCommand(CreateRequest request) {
		org.eclipse.gef.commands.Command cmd=null;
		// Both values are read before the type check and assume the host figure is a
		// VOCLExpFigure, so a different figure class throws ClassCastException for every create
		// request.
		int position=((VOCLExpFigure)getHostFigure()).returnBereich();
		Point location=((VOCLExpFigure)getHostFigure()).getClassifierLocation();
		Shell shell=((VOCLExpEditPart)getHost()).getShell();
		
		Object o=request.getNewObjectType();
		
		// Types are matched by identity.
		if(o == ClassifierRole.class){
			CreateClassifierRoleSimpleCommand comm=new CreateClassifierRoleSimpleCommand(shell);
			comm.setPosition(position);
			ClassifierRole role =(ClassifierRole)request.getNewObject();
			comm.setClassifierRoleSimple(role);
			comm.setNavexpParent((VOCLExpression)getHost().getModel());
			// The role is placed at the figure's classifier location, relative to the slot it fills.
			comm.setLocation(location);
			cmd=comm;
		}
		else if(request.getNewObjectType() == ClassifierRoleSet.class){
			CreateClassifierRoleSetCommand comm=new CreateClassifierRoleSetCommand(shell);
			comm.setPosition(position);
			ClassifierRoleSet set=(ClassifierRoleSet)request.getNewObject();
			comm.setClassifierRoleSet(set);
			comm.setNavexpParent((VOCLExpression)getHost().getModel());
			comm.setLocation(location);
			cmd=comm;
		}
		else if(request.getNewObjectType() == BoolExp.class){
			CreateBoolExpCommand comm=new CreateBoolExpCommand(shell);
			comm.setParent((VOCLExpression)getHost().getModel());
			BoolExp exp=(BoolExp)request.getNewObject();
			comm.setBoolExp(exp);
			comm.setPosition(position);
			cmd=comm;
		}
		else if(request.getNewObjectType() == LetExp.class){
			CreateLetExpCommand comm = new CreateLetExpCommand(shell);
			// The let, if, condition and not commands receive the host model untyped, while the
			// role and boolean branches cast it to VOCLExpression first.
			comm.setParent(getHost().getModel());
			LetExp exp=(LetExp)request.getNewObject();
			comm.setLetExp(exp);
			comm.setPosition(position);
			cmd=comm;
		}
		else if(request.getNewObjectType() == IfExp.class){
			// Unlike the other branches, this one passes the shell through setShell after
			// construction rather than to the constructor.
			CreateDecisionCommand comm = new CreateDecisionCommand();
			comm.setParent(getHost().getModel());
			IfExp exp=(IfExp)request.getNewObject();
			comm.setDecision(exp);
			comm.setShell(shell);
			comm.setPosition(position);
			
			cmd=comm;
		}
		else if(request.getNewObjectType() == Condition.class){
			CreateConditionCommand comm = new CreateConditionCommand(shell);
			comm.setPosition(position);
			VOCLModel.Condition condition=(Condition)request.getNewObject();
			comm.setCondition(condition);
			comm.setNavexpParent(getHost().getModel());
			cmd=comm;	
		}
		else if(request.getNewObjectType() == NotExp.class){
			// No new object is taken from the request for a NotExp; the command is given only the
			// slot value and the parent.
			NotExpCommand comm = new NotExpCommand();
			comm.setPosition(position);
			comm.setParent(getHost().getModel());
			cmd=comm;	
		}
		
		return cmd;
	}

	protected org.eclipse.gef.commands.Command getDeleteDependantCommand(Request request) {
		return null;
	}

	/**
	 * Null here and in the add and constraint-change overrides below means existing children can
	 * neither be moved within nor added to this expression.
	 */
	protected Command getMoveChildrenCommand(Request request){
		return null;
	}
	
	protected org.eclipse.gef.commands.Command createAddCommand(EditPart child,	Object constraint) {
		return null;
	}

	protected org.eclipse.gef.commands.Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}
}
