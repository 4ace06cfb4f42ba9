/*
 * Places a prepared BoolExp at a position in a parent after the user picks its operator and
 * orientation in a dialog. When the parent is a Constraint, it records the expression that the new
 * one replaced so that undo can restore it.
 */
package lordavio.command;

import VOCLModel.BoolExp;
import VOCLModel.BoolExpKind;
import VOCLModel.Constraint;
import VOCLModel.VOCLExpression;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateBoolExpressionDialog;
import lordavio.model.Helpers;

public class CreateBoolExpCommand extends Command {

	BoolExp boolexp;
	int position;
	Object parent;
	Shell shell;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	boolean changed;
	/** The constraint's expression that the new one replaced, put back by undo */
	VOCLExpression replaced;
	
	public CreateBoolExpCommand(Shell shell) {
		
		this.shell=shell;
	}
	
	public void setPosition(int p) {
		position = p;
	}
	
	public void setBoolExp(BoolExp exp) {
		boolexp = exp;
	}

	public void setParent(Object parent) {	
		this.parent = parent;
		
	}
	
	
	public void execute() {
			
		// When the helper returns 1, execute stops before the dialog and leaves changed false.
		if (Helpers.constraintHasAlreadyVOCLExpression(shell,parent) == 1) return;

		CreateBoolExpressionDialog d = new CreateBoolExpressionDialog(shell,SWT.NONE);
		d.open();
		if (d.isCancelled()) return;

		// Operations 0, 1 and 2 map to OR, XOR and IMPLIES, so 2 gives IMPLIES_LITERAL; any other
		// value leaves the kind unchanged.
		switch (d.getOperation())
		{
		case 0 :
			boolexp.setKind(BoolExpKind.OR_LITERAL);
			break;
		case 1 :
			boolexp.setKind(BoolExpKind.XOR_LITERAL);
			break;
		case 2 :
			boolexp.setKind(BoolExpKind.IMPLIES_LITERAL);
			break;
		}	
		
		boolexp.setIsVertical(d.isSelected());
		boolexp.setIndex(position);
		
		// Taken before addToParent, so it holds the constraint's earlier expression; for other
		// parents it stays null.
		if (parent instanceof Constraint) replaced = ((Constraint)parent).getVOCLExpression();
		Helpers.addToParent(boolexp, parent, position);
		changed = true;
	}
	
	public void undo()
	{
		if (!changed) return;
		Helpers.removeFromParent(parent, position);
		if (replaced != null) Helpers.addToParent(replaced, parent, position);
	}
	
	public void redo()
	{
		if (!changed) return;
		// Redo reuses the kind and orientation chosen in execute without reopening the dialog.
		Helpers.addToParent(boolexp, parent, position);
	}
}
