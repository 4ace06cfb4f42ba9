package lordavio.model;

import VOCLModel.BoolExp;
import VOCLModel.Constraint;
import VOCLModel.Context;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VOCLExpression;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

//Helperklasse

public class Helpers {

	
    //if the Constraint already has a VOCLExpression, returns the answer of the dialog, otherwise -1
	public static int constraintHasAlreadyVOCLExpression(Shell shell, Object parent){
		    if (parent instanceof Constraint){
		    	if (((Constraint)parent).getVOCLExpression() != null) {
		    		 //only for one VOCLExpression, asks whether it should be replaced
		    		 String text = "Dieses Constraint beinhaltet bereits eine VOCLExpression\nWollen Sie diese wirklich überschreiben (löschen)?";
				     String title = "Constraint ist nicht leer";
				     String[] buttons = {"OK", "Cancel"};
				     // Button 0 (OK) is the default; the return code is the index of the pressed
				     // button, so 0 means OK and 1 means Cancel. Closing the prompt counts as Cancel.
				     MessageDialog d = new MessageDialog (shell, title, null, text, MessageDialog.WARNING, buttons, 0);
				     
				     d.open();
				     return d.getReturnCode() == 0 ? 0 : 1;
		    	}
		    	return -1;
		    }
		    return -1;		
	}
	
	// For a given NavExp returns its corresponding LetExpVariableDeclaration as a VariableDeclaration
	public static VariableDeclaration getLetExpVariablenDeclaration(NavExp navexp) {
		
		
		// The search starts at the container, not at navexp itself. It returns the nearest
		// enclosing LetExp's declaration, or null once it reaches a Constraint or the root.
		EObject nav = navexp.eContainer();
		
			while  (!(nav instanceof LetExp)) {
				if (nav instanceof Constraint || nav==null){
					return null;
				}
				nav = nav.eContainer();
			}
			return (((LetExp)nav).getVariableDeclaration());
	}

	
	// For a given NavExp checks whether a VariableDeclaration for a VarName already exists (but is not allowed to overwrite a NavExp)
	// (always checks for VariableDeclarations for the whole Constraint => used while declaring a new Variable or changing a VarName)
	public static boolean checkVariableAlreadyExists(NavExp navexp, String varname, boolean forAttribute) {
		// The Constraint's context name is needed below, so navexp must sit inside a Constraint.
		Constraint constraint = searchConstraint(navexp);
		Context context = constraint.getConstraintContext();
		
	    // Plus a Check if NavExp is in LetExpContext and add this (if exists) to the List of VariablenDeclarations then
		List variablen = new Vector();
		variablen.addAll(navexp.getVariableDeclaration());
		// if NavExp is no Attribute workflow
		if (!forAttribute){
		    // Attributes skip the LetExp lookup; only their own declarations are compared.
		    if (getLetExpVariablenDeclaration(navexp) != null)variablen.add(getLetExpVariablenDeclaration(navexp));
		}
		
		boolean result = false;
		Iterator it = variablen.iterator();
		while (it.hasNext()) {
			VariableDeclaration variablenDeclaration = (VariableDeclaration) it.next();
			// Every entry is checked. The names "self" and the context's name never count as a
			// clash, even if declared.
			if (variablenDeclaration != null && variablenDeclaration.getVarName().equals(varname) && !varname.equals("self") && !varname.equals(context.getName()))result = true;
		}
		
		return result;
	}
	
	
	 //removes expression from parent
	   public static void removeFromParent(Object parent, int position){
		    if (parent instanceof Constraint){
		       ((Constraint)parent).setVOCLExpression(null);
		    }
		    else if (parent instanceof BoolExp){
		        // Position 1 is the first operand; any other value means the second.
		        if (position == 1) ((BoolExp)parent).setFirstOp(null);
		        else ((BoolExp)parent).setSecondOp(null);
		    }
		    else if (parent instanceof LetExp){
			    if (position == 1) ((LetExp)parent).setDef(null);
			    else ((LetExp)parent).setInExp(null);
		    }
		    else if (parent instanceof IfExp){
			    // IfExp uses 1 = condition, 2 = then, 3 = else; other positions, and unlisted
			    // parent types, change nothing.
			    if (position == 1) ((IfExp)parent).setIfCondition(null);
			    else if (position == 2) ((IfExp)parent).setThenExp(null);
			    else if (position == 3) ((IfExp)parent).setElseExp(null);
		    }
	   }
	    
	   //adds an object to parent
	    public static void addToParent(VOCLExpression voclExpr, Object parent, int position) {
			if (parent instanceof Constraint) {
				((Constraint)parent).setVOCLExpression(voclExpr);				
			}
			else if (parent instanceof BoolExp){ 
				// Same position scheme as removeFromParent, so a slot emptied there is refilled
				// here with the same number.
				if (position == 1) ((BoolExp)parent).setFirstOp(voclExpr);
			    else ((BoolExp)parent).setSecondOp(voclExpr);
		    }
			else if (parent instanceof LetExp){
			    if (position == 1) ((LetExp)parent).setDef(voclExpr);
			    else ((LetExp)parent).setInExp(voclExpr);
		    }
			else if (parent instanceof IfExp){
			    if (position == 1) ((IfExp)parent).setIfCondition(voclExpr);
			    else if (position == 2) ((IfExp)parent).setThenExp(voclExpr);
			    else if (position == 3) ((IfExp)parent).setElseExp(voclExpr);
		    }
		}
 
		
		 //walks up the containment hierarchy to the enclosing Constraint
		 public static Constraint searchConstraint(EObject object) {
		    	Constraint help = null;
		    	while (true) {
		    		// Only containers are tested, never the object itself; a Constraint passed in
		    		// yields the one enclosing it. The loop ends only when a container is a
		    		// Constraint.
		    		if (object.eContainer() instanceof Constraint) {
		    			help = (Constraint)object.eContainer();
		    			break;				
		    		}
		    		else {
		    			object = object.eContainer();
		    		}
		    	}
		    	return help;
		}
		
		 //collects all subexpressions of NavExp type
		 public static List getNavExps(EObject voclExpression) {
			 List list = new LinkedList();
			 // Descends only through BoolExp operands and IfExp branches; null children and other
			 // types add nothing.
			 if (voclExpression instanceof BoolExp) {
				 list.addAll(getNavExps(((BoolExp)voclExpression).getFirstOp()));
				 list.addAll(getNavExps(((BoolExp)voclExpression).getSecondOp()));
			 }
			 else if (voclExpression instanceof IfExp) {
				 list.addAll(getNavExps(((IfExp)voclExpression).getIfCondition()));
				 list.addAll(getNavExps(((IfExp)voclExpression).getThenExp()));
				 list.addAll(getNavExps(((IfExp)voclExpression).getElseExp()));
			 } else if (voclExpression instanceof NavExp) {
				 list.add(voclExpression);
			 }
			 
			return list;	 
		 }

}
