/*
 * Context-menu action that adds a Condition to a navigation expression. It is enabled when the
 * first selected edit part is a NavExpEditPart. Run then builds a CreateConditionCommand for that
 * part's model, with a fresh Condition from ModelCreationFactory, and hands it to execute to run
 * on the part's command stack.
 */
package lordavio.actions;

import VOCLModel.Condition;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

import lordavio.command.CreateConditionCommand;
import lordavio.edit.parts.NavExpEditPart;
import lordavio.model.ModelCreationFactory;

public class CreateConditionAction extends SelectionAction {


	public static final String CONDITION = "ConditionID";
	
	
	public CreateConditionAction(IWorkbenchPart part) {
		super(part);
		setText("Create a Condition");
		setId(CONDITION);
		
		
	}
		
	/**
	 * SelectionAction calls this when the selection changes, and the result enables or disables
	 * the action.
	 */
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
				if (part instanceof NavExpEditPart)
					return true;
				return false;
			}
			return true;
	}

	private Command getCommand() {
	
	NavExpEditPart part = null;

	StructuredSelection selection = (StructuredSelection) getSelection();
		Object ob = selection.getFirstElement();
		// The cast holds when run follows enablement, because canPerformAction allows only a
		// NavExpEditPart as the first element.
		part = (NavExpEditPart) ob;
		ModelCreationFactory mfc = new ModelCreationFactory(Condition.class);
		Condition condition = (Condition)mfc.getNewObject();
		// The command gets the part's shell and, as its parent, the NavExp part's model object.
		CreateConditionCommand command =new CreateConditionCommand (part.getShell() );
	
		command.setParent(part.getModel());
		command.setCondition(condition);

		return command;
		
	}

	public void run() {
		execute(getCommand());
	}
}
