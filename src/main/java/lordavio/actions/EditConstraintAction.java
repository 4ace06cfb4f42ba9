/*
 * Context-menu action that edits a constraint. It is enabled when the first selected edit part's
 * model is a Constraint. Run builds an EditConstraintCommand from the part's shell, the Constraint
 * and the enclosing VOCLDiagram, then executes it on the part's command stack.
 */
package lordavio.actions;

import VOCLModel.Constraint;
import VOCLModel.VOCLDiagram;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

import lordavio.command.EditConstraintCommand;
import lordavio.edit.parts.ConstraintEditPart;
import lordavio.edit.parts.VOCLDiagrammEditPart;

public class EditConstraintAction extends SelectionAction {


	public static final String CONSTRAINT = "Constraint";
	
	/**
	 * The part last used by getCommand, overwritten on each run.
	 */
	private ConstraintEditPart constraintEditPart;

	public EditConstraintAction(IWorkbenchPart part) {
		super(part);
		setText("Edit Constraint");
		setId(CONSTRAINT);
		
		
	}
		
	protected boolean calculateEnabled() {
		return canPerformAction();
	}

	  public void setActivePart(IEditorPart editor) {
		  setWorkbenchPart(editor);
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
				if (part.getModel() instanceof Constraint)
					return true;
				return false;
			}
			return true;
	}

	private Command getCommand() {
		Object ob = ((StructuredSelection)getSelection()).getFirstElement();

		if  (ob instanceof ConstraintEditPart){
			constraintEditPart=(ConstraintEditPart)ob;
			Shell shell = constraintEditPart.getShell();
			EditConstraintCommand c = new EditConstraintCommand(shell);
			c.setConstraint((Constraint)constraintEditPart.getModel());
			// The parent edit part must be a VOCLDiagrammEditPart; its model is the diagram that
			// holds the constraint.
			c.setParent((VOCLDiagram)((VOCLDiagrammEditPart)constraintEditPart.getParent()).getModel());
			return c;
		}
					
		// A null command goes to execute, which in GEF's WorkbenchPartAction does nothing for a
		// null or non-executable command.
		return null;
	}

	public void run() {
		execute(getCommand());
	}
}
