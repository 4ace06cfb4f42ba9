/*
 * Context-menu action that negates a visual OCL expression. It is enabled when the first selected
 * edit part's model is a VOCLExpression. Run wraps that part's model and figure in a NotExpCommand
 * and executes it on the part's command stack.
 */
package lordavio.actions;

import VOCLModel.VOCLExpression;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

import lordavio.command.NotExpCommand;
import lordavio.edit.parts.VOCLExpEditPart;
import lordavio.figures.VOCLExpFigure;

public class NotVOCLExpFigureAction extends SelectionAction {
	
	public static final String ID = "NotAction";
	
	
	public NotVOCLExpFigureAction(IWorkbenchPart part) {
		super(part);
		setId(ID);
		setText("Negate VOCLExpression");
	}


	protected boolean calculateEnabled() {
		return canPerformAction();
	}

	// only the first selected object decides
	private boolean canPerformAction(){
	
		if (getSelectedObjects().isEmpty())
			return false;

		List parts = getSelectedObjects();
			for (int i = 0; i < parts.size(); i++) {
				Object o = parts.get(i);
				if (!(o instanceof EditPart))
					return false;
			
				EditPart part = (EditPart) o;
				if (part.getModel() instanceof VOCLExpression)
					return true;
				return false;
			}
			return true;
	}

	private Command getCommand() {
		Object ob = ((StructuredSelection)getSelection()).getFirstElement();

		if  (ob instanceof VOCLExpEditPart){
					
			NotExpCommand create = new NotExpCommand();
			// The command receives both the part's model and its figure, which must be a
			// VOCLExpFigure for the cast to hold.
			create.setParent(((VOCLExpEditPart)ob).getModel());
			create.setFigure((VOCLExpFigure)((VOCLExpEditPart)ob).getFigure());					
			return create;
		}
		// Returned when the first element is not a VOCLExpEditPart; execute then runs nothing.
		return null;					
	}

	public void run() {
		execute(getCommand());
	}

}
