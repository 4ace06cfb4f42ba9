/*
 * Context-menu action that edits a classifier node. It is enabled when the first selected edit
 * part's model is a ClassifierRole or ClassifierRoleSet. Run picks a command by the edit part's
 * class: for role sets it reuses the create command in edit mode, and for single roles it uses an
 * EditClassifierRoleSimpleCommand. It then executes that command on the part's command stack.
 */
package lordavio.actions;

import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

import lordavio.command.CreateClassifierRoleSetCommand;
import lordavio.command.EditClassifierRoleSimpleCommand;
import lordavio.edit.parts.ClassifierRoleSetEditPart;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;

public class EditClassifierNode extends SelectionAction {


	public static final String CLASSIFIER = "ClassifierNode";
	
	/**
	 * Hold the part last used by getCommand; each run overwrites them.
	 */
	private ClassifierRoleSimpleEditPart classifierEditPart;
	private ClassifierRoleSetEditPart classifierSetEditPart;

	public EditClassifierNode(IWorkbenchPart part) {
		super(part);
		setText("Edit ClassifierNode");
		setId(CLASSIFIER);
		
		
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
				// Enablement tests the model's type while getCommand tests the edit part's type.
				// So a part whose model is a ClassifierRole must be a ClassifierRoleSimpleEditPart
				// for the cast in getCommand to hold.
				if (part.getModel() instanceof ClassifierRole)
					return true;
				if (part.getModel() instanceof ClassifierRoleSet)
					return true;
				return false;
			}
			return true;
	}

	private Command getCommand() {
		Object ob = ((StructuredSelection)getSelection()).getFirstElement();

		if  (ob instanceof ClassifierRoleSetEditPart){
			classifierSetEditPart=(ClassifierRoleSetEditPart)ob;
			Shell shell = classifierSetEditPart.getShell();
			CreateClassifierRoleSetCommand create = new CreateClassifierRoleSetCommand(shell);
			create.setClassifierRoleSet(classifierSetEditPart.getClassifierRoleSet());
			// The command class used for creating role sets is flagged with setEdit(true) and
			// given the set that already exists.
			create.setEdit(true);
			return create;
		}
					
		classifierEditPart = (ClassifierRoleSimpleEditPart)ob;
		Shell shell = classifierEditPart.getShell();
		EditClassifierRoleSimpleCommand create = new EditClassifierRoleSimpleCommand(shell);
		create.setClassifierRole(classifierEditPart.getClassifierRole());					
		return create;
	}

	public void run() {
		execute(getCommand());
	}
}
