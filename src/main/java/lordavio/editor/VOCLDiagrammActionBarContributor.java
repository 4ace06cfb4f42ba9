package lordavio.editor;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;

/**
 * Routes the workbench's Undo, Redo and Delete (Edit menu and keys) to the active editor.
 */
public class VOCLDiagrammActionBarContributor extends ActionBarContributor {

	protected void buildActions() {
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
	}

	/**
	 * addRetargetAction already declares the keys of the three actions.
	 */
	protected void declareGlobalActionKeys() {
	}
}
