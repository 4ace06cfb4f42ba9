package lordavio.command;

import VOCLModel.LetExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateLetExpressionDialog;
import lordavio.model.Helpers;
import lordavio.model.VOCLModelManager;

/**
 * Inserts a let expression into a parent at a given position after asking the user for its
 * variable name and type. The let expression, parent and position must be set before execute.
 */
public class CreateLetExpCommand extends Command {

	LetExp letexp;
	Object parent;
	org.eclipse.swt.widgets.Shell shell;
	int position;
	VariableDeclaration vardeclar = null;

	public CreateLetExpCommand(org.eclipse.swt.widgets.Shell shell){
		super();
		this.shell = shell;
	}

	public void setLetExp(LetExp exp) {
		letexp = exp;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public void execute() {
		// A result of 1 stops here, before the dialog opens, and nothing is changed.
		if(Helpers.constraintHasAlreadyVOCLExpression(shell, parent) == 1){
			return;
		}

		CreateLetExpressionDialog d = new CreateLetExpressionDialog(shell, 0);
		d.open();

		// Cancelling leaves the let expression and its parent untouched.
		if(d.isCancelled()) return;

		letexp.setIsVertical(d.isVertical());
		// The stored index is what delete commands later pass to Helpers.removeFromParent.
		letexp.setIndex(position);

		VOCLModelFactory mfc = VOCLModelManager.getFactory();
		vardeclar = mfc.createVariableDeclaration();
		vardeclar.setVarName(d.getVarName());
		vardeclar.setType(d.getType());
		letexp.setVariableDeclaration(vardeclar);
		Helpers.addToParent(letexp, parent, position);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Undo removes by position, so that slot must still hold this expression.
	 */
	public void undo() {
		Helpers.removeFromParent(parent,position);
	}

	public void redo() {
		Helpers.addToParent(letexp, parent, position);
	}
}
