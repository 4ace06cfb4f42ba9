package lordavio.command;

import VOCLModel.VOCLExpression;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

import lordavio.figures.VOCLExpFigure;

/**
 * <code>NotExpCommand</code>
 * negates the parent,
 * toggles the is_negated flag
 * 			on model layer
 * validates the figure
 *			on view layer
 *
 */

public class NotExpCommand extends Command{
	int position;
	Object parent;
	Shell shell;
	VOCLExpFigure figure;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	boolean changed;
	
	public void setPosition(int p){
		this.position = p;
	}
	
		/**
	 * generic setparent method => only a VOCLExpression parent is negated!
	 */
	public void setParent(Object parent){
		this.parent = parent;
	}
	
	/**
	 * Only a VOCLExpression parent is toggled here, and only then do undo and redo toggle it
	 * again. The figure must be set before execute.
	 */
	public void execute(){
		if(parent instanceof VOCLExpression){
			((VOCLExpression)parent).setIsNegated(!((VOCLExpression)parent).isIsNegated());
			changed = true;
		}
		figure.validate();
	}
	
	/**
	 * Negation is its own inverse, so undo and redo both flip the flag again and, like execute,
	 * validate the figure, which shows or hides the cross.
	 */
	public void undo(){
		if (!changed) return;
		((VOCLExpression)parent).setIsNegated(!((VOCLExpression)parent).isIsNegated());
		figure.validate();
	}
	
		
	public void redo(){
		if (!changed) return;
		((VOCLExpression)parent).setIsNegated(!((VOCLExpression)parent).isIsNegated());
		figure.validate();
	}
	
	public void setFigure(VOCLExpFigure figure){
		this.figure = figure;
	}
}
