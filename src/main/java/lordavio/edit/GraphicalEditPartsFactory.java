/*
 * Maps each model object of a VOCL diagram to the GEF edit part that displays it. The viewer calls
 * createEditPart for the diagram contents and again for every child model object a part reports.
 * The Shell given at construction is handed to most created parts through setShell and can be read
 * back with getShell. Objects matching none of the checked types get null, so no part is created
 * for them.
 */
package lordavio.edit;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VOCLDiagram;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.swt.widgets.Shell;

import lordavio.edit.parts.AssociationEndRoleSourceEditPart;
import lordavio.edit.parts.AssociationEndRoleTargetEditPart;
import lordavio.edit.parts.AssociationRoleEditPart;
import lordavio.edit.parts.BoolExpEditPart;
import lordavio.edit.parts.ClassifierRoleSetEditPart;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;
import lordavio.edit.parts.ConditionEditPart;
import lordavio.edit.parts.ConstraintEditPart;
import lordavio.edit.parts.DecisionEditPart;
import lordavio.edit.parts.LetExpEditPart;
import lordavio.edit.parts.NavExpEditPart;
import lordavio.edit.parts.VOCLDiagrammEditPart;

public class GraphicalEditPartsFactory implements EditPartFactory {

	private Shell shell;
	
	public GraphicalEditPartsFactory(Shell shell) {
		this.shell = shell;
	}
	
	/**
	 * The instanceof tests run top to bottom and the first match wins, so an object that is an
	 * instance of several checked types gets the part of the earliest branch; reordering the
	 * branches changes that choice.
	 */
	public EditPart createEditPart(EditPart context, Object obj) {	
		
		if (obj instanceof VOCLDiagram) {
			VOCLDiagrammEditPart vPart = new VOCLDiagrammEditPart((VOCLDiagram) obj);
			vPart.setShell(shell);
			return vPart;
		}	

		else if (obj instanceof NavExp) {
			NavExpEditPart nec = new NavExpEditPart((NavExp)obj);
			nec.setShell(shell);
			return nec;
		}

		else if (obj instanceof ClassifierRole) {			
			ClassifierRoleSimpleEditPart cr = new ClassifierRoleSimpleEditPart((ClassifierRole)obj);			
			cr.setShell(shell);
			return cr;
		}
		
		else if (obj instanceof ClassifierRoleSet) {			
			ClassifierRoleSetEditPart cr = new ClassifierRoleSetEditPart((ClassifierRoleSet)obj);			
			cr.setShell(shell);
			return cr;
		}
		
		else if (obj instanceof AssociationRole) {
			// Association connections and their two end-role labels are built without the shell;
			// the end-role objects arrive here because the connection part returns them as its
			// model children.
			AssociationRoleEditPart ar = new AssociationRoleEditPart((AssociationRole) obj);
			return ar;
		}
		
		else if (obj instanceof AssociationEndRoleSource) {
			return new AssociationEndRoleSourceEditPart((AssociationEndRoleSource) obj);
		}
		
		else if (obj instanceof AssociationEndRoleTarget) {
			return new AssociationEndRoleTargetEditPart((AssociationEndRoleTarget) obj);
		}		
		
		else if (obj instanceof Constraint) {
			ConstraintEditPart cons = new ConstraintEditPart((Constraint)obj);
			cons.setShell(shell);
			return cons;
		}		
		
		else if (obj instanceof Condition) {			
			return new ConditionEditPart((Condition)obj);			
		}
		
        else if (obj instanceof BoolExp) {
			BoolExpEditPart bep = new BoolExpEditPart((BoolExp)obj);
			bep.setShell(shell);
			return bep;
		} 
        
        else if (obj instanceof IfExp) {
        	DecisionEditPart decPart = new DecisionEditPart((IfExp)obj);
        	decPart.setShell(shell);
			return decPart;
		}  
		
        else if (obj instanceof LetExp) {
			LetExpEditPart letPart = new LetExpEditPart ((LetExp)obj);  			
			letPart.setShell(shell);
			return letPart;
		}
      
		else	
			return null;		
	}
	
	/**
	 * Returns the same Shell passed to every part that takes one.
	 */
	public Shell getShell() {
		return shell;
	}
}
