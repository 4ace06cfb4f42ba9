package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.LetExp;
import VOCLModel.VOCLExpression;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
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
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	boolean changed;
	/** The constraint's expression that the new one replaced, put back by undo */
	VOCLExpression replaced;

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

		CreateLetExpressionDialog d = new CreateLetExpressionDialog(shell, SWT.NONE);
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
		if (parent instanceof Constraint) replaced = ((Constraint)parent).getVOCLExpression();
		Helpers.addToParent(letexp, parent, position);
		changed = true;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Undo removes by position, so that slot must still hold this expression. A replaced
	 * expression goes back into it.
	 */
	public void undo() {
		if (!changed) return;
		Helpers.removeFromParent(parent,position);
		if (replaced != null) Helpers.addToParent(replaced, parent, position);
	}

	public void redo() {
		if (!changed) return;
		Helpers.addToParent(letexp, parent, position);
	}
}
