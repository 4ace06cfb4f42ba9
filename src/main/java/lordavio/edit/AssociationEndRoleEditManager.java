package lordavio.edit;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Direct edit of an association end's role name in a text cell editor over its label.
 */
public class AssociationEndRoleEditManager extends DirectEditManager {

	public AssociationEndRoleEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	/**
	 * Starts with the text the label shows.
	 */
	protected void initCellEditor() {
		getCellEditor().setValue(((Label)getEditPart().getFigure()).getText());
	}
}
