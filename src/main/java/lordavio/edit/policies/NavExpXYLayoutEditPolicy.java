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

/**
 * Layout policy for a NavExp host: creates simple classifier roles, role sets and conditions, and
 * moves only classifier nodes.
 */
public class NavExpXYLayoutEditPolicy extends XYLayoutEditPolicy {
	
	
	/**
	 * Lazily filled on the first create request and shared by all instances. Requests are matched
	 * against these by identity, not by equals.
	 */
	static Class classifierRoleClass=null;
	static Class classifierRoleSetClass=null;
	static Class conditionClass=null;

	/**
	 * No add command, so children cannot be reparented into a NavExp.
	 */
	protected org.eclipse.gef.commands.Command createAddCommand(EditPart child,	Object constraint){
	
		return null;
	}

	protected org.eclipse.gef.commands.Command getCreateCommand(CreateRequest request) {
	
		
		Shell shell= ((NavExpEditPart)getHost()).getShell();
		Object o=request.getNewObjectType();
		
		
		org.eclipse.gef.commands.Command cmd=null;
		// The cache is filled before the comparison. A missing model class raises
		// NoClassDefFoundError rather than yielding null.
		if(o == (classifierRoleClass == null ? (classifierRoleClass = newClassifierRole("VOCLModel.ClassifierRole")):classifierRoleClass) ){
			CreateClassifierRoleSimpleCommand comm = new CreateClassifierRoleSimpleCommand(shell);
			// The cache is always set by now, so the ternary only reads it.
			ModelCreationFactory mfc= new ModelCreationFactory((classifierRoleClass == null ? (classifierRoleClass = newClassifierRole("VOCLModel.ClassifierRole")):classifierRoleClass));
			// This role comes from a new factory, not from request.getNewObject(), so the
			// request's own object is not used here.
			VOCLModel.ClassifierRole class1=(ClassifierRole)mfc.getNewObject();
			comm.setClassifierRoleSimple(class1);
			
			comm.setParent((NavExp)getHost().getModel());
			Rectangle constraint = (Rectangle)getConstraintFor(request);
			comm.setLocation(constraint);
			comm.setLabel("Create a SimpleClassifierRole");
			cmd=comm;
		}
		else if(o == (classifierRoleSetClass == null ? (classifierRoleSetClass = newClassifierRoleSet("VOCLModel.ClassifierRoleSet")):classifierRoleSetClass)){
			CreateClassifierRoleSetCommand comm = new CreateClassifierRoleSetCommand(shell);
			ModelCreationFactory mfc = new ModelCreationFactory((classifierRoleSetClass == null ? (classifierRoleSetClass = newClassifierRoleSet("VOCLModel.ClassifierRoleSet")):classifierRoleSetClass));
			VOCLModel.ClassifierRoleSet set=(ClassifierRoleSet)mfc.getNewObject();
			comm.setClassifierRoleSet(set);
			comm.setParent((NavExp)getHost().getModel());
			Rectangle constraint = (Rectangle)getConstraintFor(request);
			comm.setLocation(constraint);
			comm.setLabel("Create a SetClassifierRole");
			cmd=comm;
			
		}
		else if(o == (conditionClass == null ? (conditionClass = newCondiction("VOCLModel.Condition")):conditionClass)){
			CreateConditionCommand comm = new CreateConditionCommand(shell); 
			// Unlike the role branches, this one uses the request's object, passes the parent
			// uncast, and sets no location or label.
			comm.setParent(getHost().getModel());
			VOCLModel.Condition condition=(Condition)request.getNewObject();
			comm.setCondition(condition);
			
			cmd=comm;	
		}
		// Null when the requested type matches none of the three classes.
		return cmd;
	}



	protected org.eclipse.gef.commands.Command getDeleteDependantCommand(Request request) {
		
		return null;
	}
	
	/**
	 * Children can be selected and moved but not resized.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {		
		return new NonResizableEditPolicy();
	}

	protected Dimension getMinimumSizeFor(GraphicalEditPart child) {
		return child.getContentPane().getMinimumSize();
	}


	/**
	 * Only simple roles and role sets get a move command. Association roles and any other child
	 * get null.
	 */
	protected org.eclipse.gef.commands.Command createChangeConstraintCommand(EditPart child, Object constraint) {
		
		
		org.eclipse.gef.commands.Command cmd=null;
		if(child instanceof ClassifierRoleSimpleEditPart || child instanceof ClassifierRoleSetEditPart){
			SetClassifierConstraintCommand cmd1=new SetClassifierConstraintCommand();
			// Both accepted edit parts must have a ClassifierNode model, or this cast fails.
			ClassifierNode node=(ClassifierNode)child.getModel();
			cmd1.setPart(node);
			cmd1.setLocation((Rectangle)constraint);
			cmd=cmd1;
		}
		else if(child instanceof AssociationRoleEditPart){
			// association roles get no move command
		}
		
		return cmd;
		
	}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, keeping the message but
	 * not the cause.
	 */
	private Class newClassifierRole(String x){
		try{
			return Class.forName(x);
		}catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
	}
	private Class newClassifierRoleSet(String x){
		try{
			return Class.forName(x);
		}catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
	}
	private Class newCondiction(String x){
		try{
			return Class.forName(x);
		}catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
	}
}
