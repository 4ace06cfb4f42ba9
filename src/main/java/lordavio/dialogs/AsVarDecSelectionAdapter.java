/*
 * Forwards selection events from the right-side checkbox to
 * NewConditionDialog.asVarDecWidgetSelected, which swaps the visible right-side widgets.
 */
package lordavio.dialogs;

final class AsVarDecSelectionAdapter extends
		org.eclipse.swt.events.SelectionAdapter {

	final NewConditionDialog dialog;

	AsVarDecSelectionAdapter(NewConditionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
		dialog.asVarDecWidgetSelected(evt);
	}

}
