package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.VOCLExpression;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

import lordavio.model.Helpers;

/**
 * Befehl der eine IfExp erzeugt
 */
public class CreateDecisionCommand extends Command  {


	private int position;
	private IfExp decision;
	private Object parent;
	private Shell shell;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;
	/** The constraint's expression that the new one replaced, put back by undo */
	private VOCLExpression replaced;

	/**
	 * Führt die Befehle im Model aus
	 */
	public void execute()  {
		// Wenn schon etwas drinsteht, verbiete erstellen im Model
		if (Helpers.constraintHasAlreadyVOCLExpression(shell, parent)==1)
			return;
		// The index is set before insertion so it matches the slot at position.
		decision.setIndex(position);
		if (parent instanceof Constraint) replaced = ((Constraint)parent).getVOCLExpression();
		Helpers.addToParent(decision,parent,position);
		changed = true;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	public void setDecision(IfExp decision) {
		this.decision = decision;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
	public void undo() {
		if (!changed) return;
		// Removes whatever sits at position in parent, and puts back a replaced expression.
		Helpers.removeFromParent(parent, position);
		if (replaced != null) Helpers.addToParent(replaced, parent, position);
	}

	public void redo() {
		if (!changed) return;
		// Redo re-adds without repeating the constraint check made in execute.
		Helpers.addToParent(decision, parent, position);
	}

	public void setShell(Shell shell) {
		this.shell =  shell;
	}
}
