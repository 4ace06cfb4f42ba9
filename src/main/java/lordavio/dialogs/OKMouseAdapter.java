/*
 * Forwards mouse-down on OK to NewConditionDialog.OKMouseDown, which validates the input and
 * closes on success.
 */
package lordavio.dialogs;

final class OKMouseAdapter extends org.eclipse.swt.events.MouseAdapter {

	final NewConditionDialog dialog;

	OKMouseAdapter(NewConditionDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
		dialog.OKMouseDown(evt);
	}

}
