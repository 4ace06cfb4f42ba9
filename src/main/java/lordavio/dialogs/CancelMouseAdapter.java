/*
 * Forwards mouse-down on Cancel to NewConditionDialog.CancelMouseDown, which sets the cancel flag
 * and closes the shell.
 */
package lordavio.dialogs;

final class CancelMouseAdapter extends org.eclipse.swt.events.MouseAdapter {

	final NewConditionDialog dialog;

	CancelMouseAdapter(NewConditionDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
		dialog.CancelMouseDown(evt);
	}

}
