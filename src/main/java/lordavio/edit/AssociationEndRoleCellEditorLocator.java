/*
 * Places the cell editor's text control over the label's text. It converts the label's text bounds
 * to viewer coordinates and widens them by the control's trim.
 */
package lordavio.edit;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * Places the cell editor's text control over the text of an end-role label.
 */
public class AssociationEndRoleCellEditorLocator implements CellEditorLocator {

	private Label label;

	public AssociationEndRoleCellEditorLocator(Label label) {
		this.label = label;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text)celleditor.getControl();
		Rectangle rect = label.getTextBounds().getCopy();
		label.translateToAbsolute(rect);
		// The trim of an empty client area gives the border offsets, so the typed text lines up
		// with the label's text.
		org.eclipse.swt.graphics.Rectangle trim = text.computeTrim(0, 0, 0, 0);
		text.setBounds(rect.x + trim.x, rect.y + trim.y, rect.width + trim.width, rect.height + trim.height);
	}
}
