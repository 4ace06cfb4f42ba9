package lordavio.command;

import VOCLModel.IfExp;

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

	/**
	 * Führt die Befehle im Model aus
	 */
	public void execute()  {
		// Wenn schon etwas drinsteht, verbiete erstellen im Model
		if (Helpers.constraintHasAlreadyVOCLExpression(shell, parent)==1)
			return;
		// The index is set before insertion so it matches the slot at position.
		decision.setIndex(position);
		Helpers.addToParent(decision,parent,position);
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
		// Removes whatever sits at position in parent.
		Helpers.removeFromParent(parent, position);
	}

	public void redo() {
		// Redo re-adds without repeating the constraint check made in execute.
		Helpers.addToParent(decision, parent, position);
	}

	public void setShell(Shell shell) {
		this.shell =  shell;
	}
}
