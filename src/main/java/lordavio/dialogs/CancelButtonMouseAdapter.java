/*
 * Forwards mouse-down on the Cancel button to NewConstraintDialog.button1MouseDown, which marks
 * the dialog cancelled and closes its shell.
 */
package lordavio.dialogs;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class CancelButtonMouseAdapter extends MouseAdapter {

	final NewConstraintDialog dialog;

	CancelButtonMouseAdapter(NewConstraintDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseDown(MouseEvent evt) {
		dialog.button1MouseDown(evt);
	}

}
