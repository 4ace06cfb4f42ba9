/*
 * Inserts a navigation expression into a parent at a set slot through Helpers, and takes it back
 * out of that same slot on undo.
 */
package lordavio.command;

import VOCLModel.NavExp;

import org.eclipse.gef.commands.Command;

import lordavio.model.Helpers;

public class CreateNavexpCommand extends Command {

	NavExp navexp;
	Object parent;
	int position;

	public CreateNavexpCommand() {
		super();
	}

	public void setNavexp(NavExp navexp) {
		this.navexp = navexp;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public void setPosition(int position){
		this.position = position;
	}

	public void execute() {
		// The slot is stored on the expression so its index matches where it sits in the parent.
		navexp.setIndex(position);
		Helpers.addToParent(navexp, parent, position);
	}

	public void undo() {
		Helpers.removeFromParent(parent, position);
	}

	public void redo() {
		Helpers.addToParent(navexp, parent, position);
	}
}
