/*
 * Forwards mouse-down on the Okay button to NewConstraintDialog.okButtonMouseDown, which stores
 * the fields, checks the context type and closes.
 */
package lordavio.dialogs;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class OkButtonMouseAdapter extends MouseAdapter {

	final NewConstraintDialog dialog;

	OkButtonMouseAdapter(NewConstraintDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseDown(MouseEvent evt) {
		dialog.okButtonMouseDown(evt);
	}

}
