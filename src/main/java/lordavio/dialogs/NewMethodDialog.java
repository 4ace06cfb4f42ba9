/*
 * Shows a modal SWT window that collects a method name, an optional result name and type, and a
 * list of parameter name/type pairs, and hands them to the caller through getters. open builds
 * each widget at fixed pixel bounds and then blocks in an event loop until the shell is disposed,
 * so the caller reads isCancelled and the getters only after open returns. The add, edit and
 * remove handlers keep the table rows and the flat parameters vector in step, with row i at
 * entries 2i and 2i+1. ParameterDialog is used to enter each pair.
 */
package lordavio.dialogs;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class NewMethodDialog extends Dialog {

	private Button Cancel;
	private TableColumn ParameterTyp;
	private TableColumn Parameter;
	private Button ok;
	private Button removeButton;
	private Button editButton;
	private Label label4;
	private Button addButton;
	private Table parameterDecl;
	private Label label3;
	private Text text2;
	private Text text1;
	private Button resultButton;
	private Label label1;
	private Text methodName;
	private Shell dialogShell;
	private lordavio.dialogs.CreateNewClassifierRoleSimpleDialog parentDialog;
	
	/**
	 * Mirrors the check box; okMouseDown reads text1 and text2 only when this is true.
	 */
	private boolean hasReturnType = false;
	/**
	 * These are filled from the widgets in okMouseDown because the getters run after the shell has
	 * been disposed, and every widget with it.
	 */
	private String method_Name = "";
	private String result_Name = "";
	private String result_Type = "";
	// flat list of name/type pairs: name at even, type at odd indices
	private Vector parameters = new Vector();
	
	/**
	 * Starts true, so closing the window from its title bar, or an exception inside open, reports
	 * a cancel; only okMouseDown sets it false.
	 */
	private boolean cancelled = true;
	
	
	
	public NewMethodDialog(Shell parent, int style,lordavio.dialogs.CreateNewClassifierRoleSimpleDialog dialog) {
		super(parent, style);
		parentDialog = dialog;
	}

	public void open() {
		try {
			preInitGUI();
			Shell parent = getParent();
			// APPLICATION_MODAL blocks input to the application's other windows while this dialog
			// is open.
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());
			methodName = new Text(dialogShell, SWT.NONE);
			label1 = new Label(dialogShell, SWT.NONE);
			resultButton = new Button(dialogShell, SWT.CHECK | SWT.LEFT);
			text1 = new Text(dialogShell, SWT.NONE);
			text2 = new Text(dialogShell, SWT.NONE);
			label3 = new Label(dialogShell, SWT.NONE);
			parameterDecl = new Table(dialogShell, SWT.NONE);
			Parameter = new TableColumn(parameterDecl, SWT.NONE);
			ParameterTyp = new TableColumn(parameterDecl, SWT.NONE);
			addButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			label4 = new Label(dialogShell, SWT.NONE);
			editButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			removeButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			Cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			// This fixed title replaces the text set from getText() above.
			dialogShell.setText("Methodenaufruf erstellen");
			dialogShell.setSize(new org.eclipse.swt.graphics.Point(341, 248));
			methodName.setSize(new org.eclipse.swt.graphics.Point(78, 15));
			methodName.setBounds(new org.eclipse.swt.graphics.Rectangle(97, 24, 84, 15));
			methodName.addVerifyListener(new org.eclipse.swt.events.VerifyListener() {
				public void verifyText(org.eclipse.swt.events.VerifyEvent evt) {
					methodNameVerifyText(evt);
				}
			});
			label1.setText("Methodenname:");
			label1.setSize(new org.eclipse.swt.graphics.Point(84, 15));
			label1.setBounds(new org.eclipse.swt.graphics.Rectangle(10, 24, 84, 15));
			resultButton.setText("mit R\u00fcckgabewert");
			resultButton.setSelection(false);
			resultButton.setSize(new org.eclipse.swt.graphics.Point(116, 27));
			resultButton.setBounds(new org.eclipse.swt.graphics.Rectangle(12, 46, 116, 27));
			resultButton.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
					resultButtonWidgetSelected(evt);
				}
			});
			text1.setSize(new org.eclipse.swt.graphics.Point(78, 15));
			text1.setEnabled(false);
			text1.setBounds(new org.eclipse.swt.graphics.Rectangle(56, 76, 84, 15));
			text2.setSize(new org.eclipse.swt.graphics.Point(78, 15));
			text2.setEnabled(false);
			text2.setBounds(new org.eclipse.swt.graphics.Rectangle(202, 76, 84, 15));
			label3.setText("Typ:");
			label3.setSize(new org.eclipse.swt.graphics.Point(36, 18));
			label3.setEnabled(true);
			label3.setBounds(new org.eclipse.swt.graphics.Rectangle(160, 76, 36, 18));
			parameterDecl.setHeaderVisible(true);
			parameterDecl.setLinesVisible(true);
			parameterDecl.setSize(new org.eclipse.swt.graphics.Point(196, 78));
			parameterDecl.setLocation(new org.eclipse.swt.graphics.Point(0, 0));
			parameterDecl.setBounds(new org.eclipse.swt.graphics.Rectangle(14, 110, 213, 95));
			Parameter.setText("Parameter");
			Parameter.setWidth(64);
			ParameterTyp.setText("ParameterTyp");
			ParameterTyp.setWidth(150);
			addButton.setText("Hinzuf\u00fcgen");
			addButton.setSize(new org.eclipse.swt.graphics.Point(70, 25));
			addButton.setBounds(new org.eclipse.swt.graphics.Rectangle(250, 110, 70, 25));
			addButton.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					addButtonMouseDown(evt);
				}
			});
			label4.setText("Name:");
			label4.setSize(new org.eclipse.swt.graphics.Point(36, 18));
			label4.setEnabled(true);
			label4.setBounds(new org.eclipse.swt.graphics.Rectangle(14, 76, 36, 18));
			editButton.setText("Bearbeiten");
			editButton.setSize(new org.eclipse.swt.graphics.Point(70, 25));
			// Edit and Remove start disabled because the table starts empty; the add and remove
			// handlers re-enable them from the row count.
			editButton.setEnabled(false);
			editButton.setBounds(new org.eclipse.swt.graphics.Rectangle(250, 140, 70, 25));
			editButton.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					editButtonMouseDown(evt);
				}
			});
			removeButton.setText("Entfernen");
			removeButton.setSize(new org.eclipse.swt.graphics.Point(70, 25));
			removeButton.setEnabled(false);
			removeButton.setBounds(new org.eclipse.swt.graphics.Rectangle(250, 170, 70, 25));
			removeButton.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					removeButtonMouseDown(evt);
				}
			});
			ok.setText("Ok");
			ok.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			ok.setBounds(new org.eclipse.swt.graphics.Rectangle(19, 214, 60, 30));
			ok.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					okMouseDown(evt);
				}
			});
			Cancel.setText("Cancel");
			Cancel.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			Cancel.setBounds(new org.eclipse.swt.graphics.Rectangle(89, 214, 60, 30));
			Cancel.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					CancelMouseDown(evt);
				}
			});
			// With no layout, the bounds set above are the final widget positions.
			dialogShell.setLayout(null);
			// computeTrim adds the title bar and border around a 341x248 client area and replaces
			// the size set earlier, so the OK and Cancel buttons, which end at y=244, fit inside
			// the window.
			Rectangle bounds = dialogShell.computeTrim(0,0,341,248);
			dialogShell.setSize(bounds.width,bounds.height);
			postInitGUI();
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// open does not return until okMouseDown or CancelMouseDown closes the shell, or the
			// user closes it from the title bar.
			while(!dialogShell.isDisposed()) {
				if(!display.readAndDispatch())
					display.sleep();
			}
		} catch(Exception e) {
			// An exception while building ends open with cancelled still true.
			e.printStackTrace();
		}
	}
	
	public void preInitGUI() {}
	public void postInitGUI() {
		// The Name and Typ labels start hidden to match the unchecked box;
		// resultButtonWidgetSelected shows them again.
		label3.setVisible(false);
		label4.setVisible(false);
	}

	/**
	 * Opens a ParameterDialog and appends its name and type together, so each pair stays at
	 * adjacent even/odd indices in parameters. A cancelled dialog, or one closed from
	 * the title bar, adds nothing.
	 */
	protected void addButtonMouseDown(MouseEvent evt) {
		ParameterDialog d = new ParameterDialog(dialogShell,SWT.NONE,this);
		d.open();
		
		if(d.isCancelled()) return;
		
		if (d.getParameter()!= null){			
			TableItem tableItem = new TableItem(parameterDecl,SWT.NONE);
			String pName = (String)d.getParameter().elementAt(0);
			String pType = (String)d.getParameter().elementAt(1);
			tableItem.setText(0,pName);
			tableItem.setText(1,pType);
			parameters.add(pName);
			parameters.add(pType);
		}
		// Both buttons follow the row count, not the selection, so the edit and remove handlers
		// still check for a selected row themselves.
		editButton.setEnabled(parameterDecl.getItemCount() != 0);
		removeButton.setEnabled(parameterDecl.getItemCount() != 0);
	}

	/**
	 * Opens a ParameterDialog prefilled with the selected row and writes its result back to both
	 * the row and its pair in parameters. With no row selected, getSelectionIndex returns -1 and
	 * no dialog opens. If the dialog is cancelled, getParameter still returns the vector passed
	 * in, so the row is rewritten with its own values. Example: editing row index 2 updates
	 * parameters entries 4 and 5.
	 */
	protected void editButtonMouseDown(MouseEvent evt) {
		ParameterDialog d = new ParameterDialog(dialogShell,SWT.NONE,this);
		
		int index = parameterDecl.getSelectionIndex();
		if (index > -1){
			TableItem item = parameterDecl.getItem(index);
			Vector params = new Vector();
			params.add(item.getText(0));
			params.add(item.getText(1));
			
			d.setParameter(params);
			
			// The row's name and type sit at these positions in parameters.
			int nameIndex= index*2;
			int typeIndex= index*2+1;
			
			d.open();
			params = d.getParameter();
			item.setText(0,(String)params.elementAt(0));
			item.setText(1,(String)params.elementAt(1));
			parameters.set(nameIndex,(String)params.elementAt(0));
			parameters.set(typeIndex,(String)params.elementAt(1));
		}
	}

	/**
	 * Deletes the selected row and its name/type pair from parameters; with no selection, only the
	 * button states are refreshed.
	 */
	protected void removeButtonMouseDown(MouseEvent evt) {
		int index = parameterDecl.getSelectionIndex();
		if (index > -1){
			TableItem item = parameterDecl.getItem(index);
			String name = item.getText(0);
			String type = item.getText(1);
			
			// The loop steps over names only (even indices). Removing index i twice drops the name
			// and then the type that shifted into its place. The loop starts at the row's own pair
			// (index*2, as in edit), so that pair alone is removed.
			for (int i = index * 2 ; i < parameters.size() ; i = i + 2){
				String var = (String)parameters.elementAt(i);
				if (var.equals(name)){
					parameters.remove(i);
					parameters.remove(i);
					break;
				}
			}		
			// Rows below shift up by one and their pairs shift down by two entries, which keeps
			// row i at entries 2i and 2i+1.
			parameterDecl.remove(index);
		}
		editButton.setEnabled(parameterDecl.getItemCount() != 0);
		removeButton.setEnabled(parameterDecl.getItemCount() != 0);
	}

	/**
	 * While the box is checked, shows the Name and Typ labels, enables both result fields and
	 * records the state for okMouseDown.
	 */
	protected void resultButtonWidgetSelected(SelectionEvent evt) {
		label3.setVisible(resultButton.getSelection());
		label4.setVisible(resultButton.getSelection());
		text1.setEnabled(resultButton.getSelection());
		text2.setEnabled(resultButton.getSelection());
		hasReturnType = resultButton.getSelection();
	}

	/**
	 * Validates the name, stores the entered values and closes the shell, which ends the loop in
	 * open.
	 */
	protected void okMouseDown(MouseEvent evt) {
		method_Name = methodName.getText();
		// Because of the trim, a name made only of spaces counts as empty.
		method_Name = method_Name.trim();
		
		// An empty name shows a message and returns with the shell still open and cancelled
		// unchanged, so the user can correct it.
		if (method_Name.equals("")){
			MessageBox box = new MessageBox(dialogShell, SWT.ICON_INFORMATION);
			box.setMessage("Sie müssen einen Methodennamen eingeben");
			box.open();
			return;
		}

		// When the box is unchecked, result_Name and result_Type keep their previous values, which
		// are empty on a first open.
		if (hasReturnType){
			result_Name = text1.getText();
			result_Type = text2.getText();
		}
		cancelled = false;
		dialogShell.close();
	}
    protected void resultButtonWidgetDefaultSelected(SelectionEvent evt) {
        label3.setEnabled(false);
        label4.setEnabled(false);
        text1.setEnabled(false);
        text2.setEnabled(false);
    }
    public boolean isHasReturnType(){
    	return hasReturnType;
    }
    public String getMethod_Name(){
    	return method_Name;
    }
    /**
     * Returns the field itself, laid out as name, type, name, type; an empty vector means no
     * parameters were added.
     */
    public Vector getParameters(){
    	return parameters;
    }
    public String getResult_Name(){
    	return result_Name;
    }
    public String getResult_Type(){
    	return result_Type;
    }
    /**
     * Sets cancelled explicitly, because an earlier OK on the same instance may have cleared it.
     */
    protected void CancelMouseDown(MouseEvent evt) {
		cancelled = true;
		dialogShell.close();
    }
    protected void methodNameVerifyText(VerifyEvent evt) {
    }
    
    /**
     * Read after open returns; it is true unless the last close came from okMouseDown.
     */
    public boolean isCancelled(){
    	return cancelled;
    }
    
}
