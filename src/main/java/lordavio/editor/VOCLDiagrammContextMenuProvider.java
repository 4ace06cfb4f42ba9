/*
 * Builds the diagram viewer's right-click menu from actions looked up by id in the editor's action
 * registry. GEF's standard groups are created first, then each id is appended to its group, so the
 * menu follows the group order and not the order of the calls.
 */
package lordavio.editor;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

import lordavio.actions.CreateConditionAction;
import lordavio.actions.EditClassifierNode;
import lordavio.actions.EditConstraintAction;
import lordavio.actions.NotVOCLExpFigureAction;

/**
 * The context menu of the diagram viewer: undo, redo, delete, the VOCL actions and save.
 */
public class VOCLDiagrammContextMenuProvider extends ContextMenuProvider {

	/**
	 * The editor's registry, read each time the menu is built. Any id used here must be registered
	 * there.
	 */
	private ActionRegistry registry;

	public VOCLDiagrammContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		this.registry = registry;
	}

	public void buildContextMenu(IMenuManager menu) {
		// The groups must exist before appendToGroup can name them. This call creates GROUP_UNDO,
		// GROUP_EDIT, GROUP_REST, GROUP_SAVE and the rest, in GEF's fixed order.
		GEFActionConstants.addStandardActionGroups(menu);
		add(menu, GEFActionConstants.GROUP_UNDO, ActionFactory.UNDO.getId());
		add(menu, GEFActionConstants.GROUP_UNDO, ActionFactory.REDO.getId());
		add(menu, GEFActionConstants.GROUP_EDIT, ActionFactory.DELETE.getId());
		// The editor registers these four VOCL actions as selection actions, so their enablement
		// follows the viewer's selection.
		add(menu, GEFActionConstants.GROUP_REST, EditConstraintAction.CONSTRAINT);
		add(menu, GEFActionConstants.GROUP_REST, EditClassifierNode.CLASSIFIER);
		add(menu, GEFActionConstants.GROUP_REST, CreateConditionAction.CONDITION);
		add(menu, GEFActionConstants.GROUP_REST, NotVOCLExpFigureAction.ID);
		// The convert action declares no id of its own; the editor sets this id on it before
		// registering it.
		add(menu, GEFActionConstants.GROUP_REST, VOCLDiagrammEditor.CONVERT);
		add(menu, GEFActionConstants.GROUP_SAVE, ActionFactory.SAVE.getId());
	}

	/**
	 * Adds the registered action to the group; a disabled one is shown greyed.
	 */
	private void add(IMenuManager menu, String group, String id) {
		menu.appendToGroup(group, registry.getAction(id));
	}
}
