/*
 * Asks the user through a dialog for a constraint's name, context and kind, fills in the
 * constraint handed over by setConstraint with a new context built from those answers, and appends
 * it to the diagram given by setParent. Both setters must be called before execute, and a
 * location, if set, becomes the constraint's position. A cancelled dialog leaves the model
 * untouched, and the changed flag then makes undo and redo do nothing.
 */
package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.Context;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.NewConstraintDialog;
import lordavio.model.VOCLModelManager;

/**
 * Command to create a new Constraint.
 */
public class CreateNewConstraintCommand extends Command {

	private static final String label = "Constraint";
	private static final String description = "Creates a new Constraint";
	private Constraint constraint = null;
	private VariableDeclaration variableDeclaration = null;
	private List attributes = null;
	
	private org.eclipse.draw2d.geometry.Point loc;
	
	private VOCLDiagram parent;
	private Shell shell;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;

	public CreateNewConstraintCommand() {
		super(label);
	}
	
	public CreateNewConstraintCommand(Shell shell) {
		super(label);
		this.shell = shell;
	}

	public void setParent(VOCLDiagram newParent) {
		parent = newParent;
	}

	public void setLocation(org.eclipse.draw2d.geometry.Point loc){
		this.loc = loc;
	}

	public void execute() {
		NewConstraintDialog d = new NewConstraintDialog(shell);

		d.open();
		if (d.isCancelled()) return;
		String name = d.getName();
		String contextName = d.getContext_name();
		String contextTyp = d.getContext_type();
		String type = d.getType();
		
		//create new Context
		VOCLModelFactory mfc = VOCLModelManager.getFactory();
		Context newContext = mfc.createContext();
		newContext.setName(contextName);
		newContext.setType(contextTyp);
		// A context starts as a classifier and is cleared below if its name holds a colon; the
		// loop scans every character but the last, so "self:T" clears the flag while a name whose
		// only colon is its final character keeps it.
		newContext.setIsClassifier(true);
		constraint.setConstraintContext(newContext);
		
		//set new Context
		if(!contextName.equals("")){
			VariableDeclaration contextVar = mfc.createVariableDeclaration();
			contextVar.setVarName(contextName);
			contextVar.setType(contextTyp);
			newContext.getVariableDeclaration().add(contextVar);
			// The declaration is added through the constraint's context as well as through
			// newContext, which is the same object at this point.
			constraint.getConstraintContext().getVariableDeclaration().add(contextVar);
			
			for(int i = 0;i<contextName.length()-1;i++){
				if(contextName.substring(i, i+1).equals(":")){
					newContext.setIsClassifier(false);
					break;
				}
			} 
		}
		constraint.setConstraintContext(newContext);
		constraint.setName(name);
		// Matching ignores case and surrounding spaces, so " Pre " gives PRE_LITERAL; any other
		// text, the empty string included, becomes an invariant.
		type = type.trim().toLowerCase();
		if (type.equals("pre")) {
			constraint.setKind(ConstraintKind.PRE_LITERAL);
		}
		else if (type.equals("post")) {
			constraint.setKind(ConstraintKind.POST_LITERAL);
		}
		else		//including if(type.equals("inv"))
        {
			constraint.setKind(ConstraintKind.INV_LITERAL);
		}

		//add Constraint to the VOCL-Diagramm 
		insertIntoModel();
		changed = true;
		// Without a location the constraint keeps whatever coordinates it already had.
		if (loc != null) {
			constraint.setX(loc.x);
			constraint.setY(loc.y);
		}
	}

	/**
	 * Shared by execute and redo, so redo appends the same constraint object with the context
	 * execute built for it.
	 */
	private void insertIntoModel() {
		parent.getConstraint().add(constraint);
		if (variableDeclaration != null)
			constraint.getConstraintContext().getVariableDeclaration().add(variableDeclaration);
	}

	public void redo() {
		if (!changed) return;
		insertIntoModel();
	}

	public void setConstraint(Constraint cons) {
		this.constraint = cons;
	}

	public void undo() {
		if (!changed) return;
		// Undo removes only the constraint from the diagram; its context and name stay set, so
		// redo can add it back unchanged without asking again.
		parent.getConstraint().remove(constraint);
	}
}
