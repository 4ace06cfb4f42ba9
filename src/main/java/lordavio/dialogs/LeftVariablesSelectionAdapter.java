/*
 * Forwards selection changes in the left variable combo to
 * NewConditionDialog.leftVariablesWidgetSelected, which updates the type fields and right-hand
 * list.
 */
package lordavio.dialogs;

final class LeftVariablesSelectionAdapter extends
		org.eclipse.swt.events.SelectionAdapter {

	final NewConditionDialog dialog;

	LeftVariablesSelectionAdapter(NewConditionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
		dialog.leftVariablesWidgetSelected(evt);
	}

}
