/*
 * Collects a classifier role set from the user in a modal SWT dialog: role name and type, an
 * operation kind from a read-only combo, variable names that depend on that kind, and a table of
 * attributes. A caller sets the role set being edited and the navigation expression with the
 * setters, then calls open, which runs its own event loop until the shell is disposed, and then
 * reads isCanceled and the getters. The attribute table and the attributes vector are kept in
 * step, four vector entries per row, by postInitGUI, addItem and the edit and remove handlers. OK
 * runs the checks in okayButtonMouseDown and closes the shell only when every one passes.
 */
package lordavio.dialogs;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.NavExp;
import VOCLModel.VariableDeclaration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import lordavio.model.Helpers;
import lordavio.model.NavExpConstants;

/**
 * Passes itself to each NewAttributeDialog it opens, as the AttributeDialogInterface argument.
 */
public class CreateNewClassifierRoleSetDialog extends Dialog implements AttributeDialogInterface {

	private Label callVarLabel;
	
	private Text sumVarNameText;
	
	/**
	 * Flat list of attribute rows in table order, four entries per row: name, type, value,
	 * variable name. Row r occupies indices 4r to 4r+3, so any handler that changes the table must
	 * change these four slots too. Example: the second row's variable name sits at index 7.
	 */
	private Vector attributes = new Vector();
	
	private Button editButton;
	
	private Button removeButton;
	
	private Button addButton;
	
	private Label label2;	
	
	private TableColumn valueVarColumn;
	
	private TableColumn attrTypeComponent;	
	
	private TableColumn attrNameColumn;	
	
	private Table varList;
	
	private Label sumVarLabel;
	
		
	private Text callVarNameText;
		
	private Button cancelButton;
	
	/**
	 * Role name and type as entered; they stay empty until OK copies them from the text fields.
	 */
	String classRoleName = "";
	
	String classRoleType = "";
	
	private Shell dialogShell;
	
	/**
	 * Only OK clears this; closing the window from its title bar leaves it true, as Cancel does.
	 */
	private boolean isCanceled = true;
	
	private Label label1;

	private Label label3;

	private Label label4;

	private String methodName = "";
	
	private NavExp navexp;

	private Button okayButton;

	private Vector parameters;

	/**
	 * Set from its text field on OK, or preloaded in postInitGUI when an edited set uses SIZE or
	 * SUM.
	 */
	private String callVarName = "";

	private String resultType = "";
	
	/**
	 * Iterator variable name; like callVarName it is preloaded only for an edited SUM set and is
	 * otherwise copied on OK.
	 */
	private String sumVarName = "";

	private Text roleNameText;
	
	private Text roleTypeText;
		
	private Combo setOpCombo;
	
	private Constraint constraint;
	
	/**
	 * Set being edited, or null for a new one; when present, postInitGUI preloads the widgets and
	 * disables Cancel, and OK checks that condition variables are kept.
	 */
	private ClassifierRoleSet classifierRole;

	public CreateNewClassifierRoleSetDialog(Shell parent) {
		super(parent, SWT.NONE);
	}

	/**
	 * Marks the result as cancelled and closes the shell, which ends the event loop in open.
	 */
	protected void cancelButtonMouseDown(MouseEvent evt) {		
		isCanceled = true;		
		dialogShell.close();
	}
	
	public String getMethodName() {
		return methodName;
	}	
	
	public NavExp getNavExp() {
		return navexp;
	}
	
	/**
	 * Returns the dialog's own vector, not a copy, in the four-entries-per-row layout.
	 */
	public Vector getAttributes() {
		return attributes;
	}
	
	public String getCallVarName() {		
		return callVarName;
	}
	
	public String getSumVarName() {		
		return sumVarName;
	}
	
	public String getResultType() {		
		return resultType;
	}
	
	public String getRoleName() {
		return classRoleName;
	}
	
	public String getRoleType() {
		return classRoleType;
	}
	
	/**
	 * False only after OK has passed every check and closed the shell.
	 */
	public boolean isCanceled() {		
		
		return isCanceled;
	}

	/**
	 * Copies the fields into the result members first, so a failed check leaves them updated while
	 * isCanceled stays true. The checks then run in order: SUM binding, SIZE name clash, clashes
	 * with names in navexp, kept condition variables for an edited set, and required fields. The
	 * first failure shows a message and returns with the shell still open.
	 */
	protected void okayButtonMouseDown(MouseEvent evt) {
		classRoleType = roleTypeText.getText();	
		classRoleName = roleNameText.getText();
		callVarName = callVarNameText.getText();
		sumVarName = sumVarNameText.getText();
		// postInitGUI selects index 0 and the combo is read-only, so there is a selection to read.
		resultType = setOpCombo.getItem(setOpCombo.getSelectionIndex());
		
		// SUM needs at least one attribute, and every attribute's variable slot must equal the
		// iterator name. Example: iterator x with rows bound to x and x passes. A row bound to y
		// blocks OK. So does a value-bound row loaded by postInitGUI, whose variable slot is
		// empty.
		if(resultType.equals("SUM")) {
			if(attributes.size() == 0) {
				MessageBox box = new MessageBox(dialogShell, SWT.ICON_WARNING | SWT.OK);
				box.setText("Warning");
				box.setMessage("The Iterator variable is not bound at an attribute");
				box.open();	
				return;
			}
			else {
				for(int i = 0; i < attributes.size(); i += 4) {
					String attrVar = (String)attributes.elementAt(i + 3);
					if(!attrVar.equals(sumVarName)) {
						MessageBox box = new MessageBox(dialogShell, SWT.ICON_WARNING | SWT.OK);
						box.setText("Warning");
						box.setMessage("The Iterator variable is not bound at an attribute");
						box.open();	
						return;
					}
				}
			}
		}
		// The name in the variable name field must not equal any attribute's variable slot. An
		// empty name skips this test and is caught by the final check.
		if(resultType.equals("SIZE")) {
			for (int i = 0; i < attributes.size(); i += 4){
				String attrVar = (String)attributes.elementAt(i + 3);
				if(!callVarName.equals("") && attrVar.equals(callVarName)) {
					MessageBox box = new MessageBox(dialogShell, SWT.ICON_WARNING | SWT.OK);
					box.setText("Warning: variable already used");
					box.setMessage("The size-varialbe is already used by an attribute");
					box.open();	
					return;
				}
			}	
		}
		
		// Without a navigation expression, none of the name clash checks below run.
		if(navexp != null) {
			// With SIZE the size variable is checked first; for every kind each attribute variable
			// is checked too, as the command declares them all.
			if(resultType.equals("SIZE") && Helpers.checkVariableAlreadyExists(navexp, callVarName, false)) {
				showVariableDeclarationAlreadyExistsDialog(callVarName);
				return;
			}
			else
				for(int i = 0; i < attributes.size(); i += 4) {
					String name = (String)attributes.elementAt(i + 3);
					if(Helpers.checkVariableAlreadyExists(navexp, name, true)) {
						this.showVariableDeclarationAlreadyExistsDialog(name);
						return;
					}
				}
			// Runs after either branch above, so the role name is checked for every kind.
			if(Helpers.checkVariableAlreadyExists(navexp, classRoleName, false)) {
				this.showVariableDeclarationAlreadyExistsDialog(classRoleName);
				return;
			}
		}
		
		// An edited set must keep, by name and type, the variables that a condition uses.
		if(classifierRole != null) {
			Set kept = new HashSet();
			// Each entry joins variable and type as "name : type"; for example, a row with
			// variable n of type Integer gives "n : Integer". A value-bound row with an empty slot
			// adds " : " followed by its type.
			for(int i = 0; i < attributes.size(); i += 4)
				kept.add(attributes.elementAt(i + 3) + " : " + attributes.elementAt(i + 1));
			// For SIZE and SUM, the variable name field is added with type Integer.
			if(resultType.equals("SIZE") || resultType.equals("SUM"))
				kept.add(callVarName + " : Integer");
			// A true result stops OK here and leaves the shell open.
			if(CreateNewClassifierRoleSimpleDialog.dropsConditionVariable(dialogShell, classifierRole, kept))
				return;
		}

		// Requires a role type, and for SIZE also a variable name. Example: SIZE with type Person
		// and an empty name fails, while SUM with the same empty name passes this test. Only this
		// branch clears isCanceled before closing.
		if(!classRoleType.equals("") && ((!resultType.equals("SIZE")) || !callVarName.equals(""))){
			isCanceled = false;
			dialogShell.close();	
		}else{		
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION | SWT.OK);
			msg.setMessage("Please enter a valid role type !");
			msg.open();
		}
	}
	
	
	/**
	 * Builds the shell and preloads it, then runs a local event loop, so the call returns only
	 * after the shell is disposed by OK, Cancel or the window's close box. An exception inside the
	 * try is printed and swallowed, and the call returns with isCanceled still true.
	 */
	public void open() {
		try {
			
			// Sets the cancel flag until OK clears it, also for a reused dialog.
			preInitGUI();
			
			Shell parent = getParent();
			// APPLICATION_MODAL blocks input to the application's other windows while the dialog
			// is open.
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());
			
			roleNameText = new Text(dialogShell,SWT.NONE);
			label1 = new Label(dialogShell,SWT.NONE);
			okayButton = new Button(dialogShell,SWT.PUSH | SWT.CENTER);
			cancelButton = new Button(dialogShell,SWT.PUSH | SWT.CENTER);
			callVarNameText = new Text(dialogShell,SWT.NONE);
			label3 = new Label(dialogShell,SWT.NONE);
			setOpCombo = new Combo(dialogShell,SWT.READ_ONLY);
			sumVarLabel = new Label(dialogShell,SWT.NONE);
			label4 = new Label(dialogShell,SWT.NONE);
			roleTypeText = new Text(dialogShell,SWT.NONE);
			varList = new Table(dialogShell,SWT.NONE);
			attrNameColumn = new TableColumn(varList, SWT.NONE);
			attrTypeComponent = new TableColumn(varList, SWT.NONE);
			valueVarColumn = new TableColumn(varList, SWT.NONE);
			label2 = new Label(dialogShell, SWT.NONE);
			addButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			removeButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			editButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			sumVarNameText = new Text(dialogShell, SWT.NONE);
			callVarLabel = new Label(dialogShell, SWT.NONE);
			
			// Replaces the title taken from getText just above.
			dialogShell.setText("create SetClassifierRole");
			dialogShell.setSize(332,421);
			
			roleNameText.setSize(new org.eclipse.swt.graphics.Point(174,20));
			roleNameText.setBounds(new org.eclipse.swt.graphics.Rectangle(99,14,180,20));
			
			label1.setText("role name:");
			label1.setSize(new org.eclipse.swt.graphics.Point(70,20));
			label1.setBounds(new org.eclipse.swt.graphics.Rectangle(30,15,70,20));
			label1.setAlignment(SWT.RIGHT);

			okayButton.setText("OK");
			okayButton.setSize(new org.eclipse.swt.graphics.Point(80,30));
			okayButton.setBounds(new org.eclipse.swt.graphics.Rectangle(19,381,80,30));
			okayButton.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					okayButtonMouseDown(evt);
				}
			});

			cancelButton.setText("Cancel");
			cancelButton.setSize(new org.eclipse.swt.graphics.Point(80,30));
			cancelButton.setBounds(new org.eclipse.swt.graphics.Rectangle(114,381,80,30));
			cancelButton.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					cancelButtonMouseDown(evt);
				}
			});

			callVarNameText.setSize(new org.eclipse.swt.graphics.Point(174,20));
			callVarNameText.setBounds(new org.eclipse.swt.graphics.Rectangle(101,117,180,20));

			label3.setText("role type:");
			label3.setAlignment(SWT.RIGHT);
			label3.setSize(new org.eclipse.swt.graphics.Point(70,20));
			label3.setBounds(new org.eclipse.swt.graphics.Rectangle(24,50,70,20));

			setOpCombo.setSize(new org.eclipse.swt.graphics.Point(68,21));
			setOpCombo.setBounds(new org.eclipse.swt.graphics.Rectangle(100,87,93,21));
			setOpCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					setOpComboWidgetSelected(evt);
				}
			});

			sumVarLabel.setText("iterator variable:");
			sumVarLabel.setAlignment(SWT.RIGHT);
			sumVarLabel.setSize(new org.eclipse.swt.graphics.Point(83,17));
			sumVarLabel.setBounds(new org.eclipse.swt.graphics.Rectangle(10,149,83,17));

			label4.setText("operation type:");
			label4.setAlignment(SWT.RIGHT);
			label4.setSize(new org.eclipse.swt.graphics.Point(83,20));
			label4.setBounds(new org.eclipse.swt.graphics.Rectangle(12,89,83,20));

			roleTypeText.setSize(new org.eclipse.swt.graphics.Point(174,20));
			roleTypeText.setBounds(new org.eclipse.swt.graphics.Rectangle(100,49,180,20));
			
			varList.setHeaderVisible(true);
			varList.setLinesVisible(true);
			varList.setSize(new org.eclipse.swt.graphics.Point(196,161));
			varList.setBounds(new org.eclipse.swt.graphics.Rectangle(21,195,213,178));
			varList.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					varListWidgetSelected(evt);
				}
			});

			attrNameColumn.setText("Name");
			attrNameColumn.setWidth(60);

			attrTypeComponent.setText("Typ");
			attrTypeComponent.setWidth(73);

			valueVarColumn.setText("Value/Variable");
			valueVarColumn.setWidth(80);

			label2.setText("Attribute:");
			label2.setSize(new org.eclipse.swt.graphics.Point(63,15));
			label2.setBounds(new org.eclipse.swt.graphics.Rectangle(24,173,63,15));

			addButton.setText("&Add");
			addButton.setSize(new org.eclipse.swt.graphics.Point(60,30));
			addButton.setBounds(new org.eclipse.swt.graphics.Rectangle(248,198,60,30));
			addButton.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					addButtonMouseDown(evt);
				}
			});

			removeButton.setText("&Entfernen");
			removeButton.setSize(new org.eclipse.swt.graphics.Point(60,30));
			removeButton.setEnabled(false);
			removeButton.setBounds(new org.eclipse.swt.graphics.Rectangle(249,239,60,30));
			removeButton.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					removeButtonMouseDown(evt);
				}
			});

			editButton.setText("&Bearbeiten");
			editButton.setSize(new org.eclipse.swt.graphics.Point(60,30));
			editButton.setEnabled(false);
			editButton.setBounds(new org.eclipse.swt.graphics.Rectangle(248,280,60,30));
			editButton.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					editButtonMouseDown(evt);
				}
			});

			sumVarNameText.setSize(new org.eclipse.swt.graphics.Point(174,20));
			sumVarNameText.setBounds(new org.eclipse.swt.graphics.Rectangle(102,147,180,20));

			callVarLabel.setText("variable name:");
			callVarLabel.setAlignment(SWT.RIGHT);
			callVarLabel.setSize(new org.eclipse.swt.graphics.Point(83,17));
			callVarLabel.setBounds(new org.eclipse.swt.graphics.Rectangle(10,121,83,17));
					
			// With no layout, each widget keeps the absolute bounds given above. computeTrim turns
			// the 332 by 421 client area into an outer shell size that includes border and title.
			dialogShell.setLayout(null);
			Rectangle bounds = dialogShell.computeTrim (0, 0, 332, 421);
			dialogShell.setSize (bounds.width, bounds.height);
			
			// Must follow widget creation, since it fills the combo and writes the edited set into
			// the widgets.
			postInitGUI();
			
			dialogShell.open();

			Display display = dialogShell.getDisplay();
			// Dispatches events until the shell is disposed, and sleeps whenever the queue is
			// empty.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the combo and hides both variable fields. When editing, it then copies the set into
	 * the widgets and the attributes vector. A row with a non-empty value stores that value and an
	 * empty variable slot; otherwise it stores the empty value and the declared variable's name.
	 */
	public void postInitGUI() {
		for (int x = 0; x < NavExpConstants.CLASSIFIER_SET_TYPES.length; x++)
			setOpCombo.add(NavExpConstants.CLASSIFIER_SET_TYPES[x]);
		
		setOpCombo.select(0);
		sumVarLabel.setVisible(false);
		sumVarNameText.setVisible(false);
		callVarLabel.setVisible(false);
		callVarNameText.setVisible(false);
		
		if(classifierRole != null) {
			
			// With Cancel disabled, an edit ends only through OK or the window's close box.
			cancelButton.setEnabled(false);
			
			if(classifierRole.getClassifierVar() == null){
				roleNameText.setText("");
				roleTypeText.setText(classifierRole.getType());
			}
			else{
				roleNameText.setText(classifierRole.getClassifierVar().getVarName());
				roleTypeText.setText(classifierRole.getClassifierVar().getType());				
			}		
			
			if(classifierRole.getAttribute().size() > 0) {
				Iterator it = classifierRole.getAttribute().iterator();
				while(it.hasNext()) {
					Attribute attr = (Attribute)it.next();
					TableItem item = new TableItem(varList, SWT.NONE);
					item.setText(0, attr.getName());
					attributes.add(attr.getName());
					item.setText(1, attr.getType());
					attributes.add(attr.getType());
					
					attributes.add(attr.getValue());
					if(!attr.getValue().equals("")){		
						item.setText(2, attr.getValue());
						attributes.add("");
					}
					else{
						item.setText(2, attr.getVariableDeclaration().getVarName());
						attributes.add(attr.getVariableDeclaration().getVarName());
					}
					
				}
			}			
			
			// Selects index 2 for SIZE, and index 3 when the kind is SUM. This matches
			// setOpComboWidgetSelected, which shows the variable name field from index 2 upward
			// and the iterator field only at 3. Both kinds load the call variable, and SUM also
			// loads the iterator variable.
			if(classifierRole.getOperationKind().equals("SIZE") || classifierRole.getOperationKind().equals("SUM")) {
				VariableDeclaration callVar = classifierRole.getOpKindEnum().getCallVar();
				setOpCombo.select(2);
				callVarName = callVar.getVarName();
				callVarLabel.setVisible(true);
				callVarNameText.setVisible(true);
				callVarNameText.setText(callVar.getVarName());
					
				if(classifierRole.getOperationKind().equals("SUM")) {
					VariableDeclaration iterationVar = classifierRole.getOpKindEnum().getIteratorVar();
					sumVarName = iterationVar.getVarName();
					setOpCombo.select(3);				
					sumVarLabel.setVisible(true);
					sumVarNameText.setVisible(true);
					sumVarNameText.setText(sumVarName);
				}
			}
		}
	}
	
	public void preInitGUI() {
		isCanceled = true;
	
	}
	
	/**
	 * Visibility depends only on the selection index. Hidden fields keep their text, and OK still
	 * reads them.
	 */
	protected void setOpComboWidgetSelected(SelectionEvent evt) {
		callVarNameText.setVisible(setOpCombo.getSelectionIndex() >= 2);
		callVarLabel.setVisible(setOpCombo.getSelectionIndex() >= 2);
		
		sumVarNameText.setVisible(setOpCombo.getSelectionIndex() == 3);
		sumVarLabel.setVisible(setOpCombo.getSelectionIndex() == 3);
	}

	public void setParameters(Vector vector) {
		parameters = vector;
	}
	
	/**
	 * Shows the clashing name in an information box; the caller returns and the dialog stays open.
	 */
	private void showVariableDeclarationAlreadyExistsDialog(String varName) {
		MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION | SWT.OK);
		msg.setMessage("Eine Variable mit dem Namen \"" + varName + "\" existiert bereits.");
		msg.open();
	}

	/**
	 * Any row selection enables both buttons, since each acts on the selected row.
	 */
	protected void varListWidgetSelected(SelectionEvent evt) {
		editButton.setEnabled(true);
		removeButton.setEnabled(true);
	}

	/**
	 * Opens the attribute sub-dialog, passing false where the edit handler passes true. After open
	 * returns it reads the sub-dialog's four fields and appends a row only if the sub-dialog was
	 * not cancelled. Edit and Remove are then enabled from the row count.
	 */
	protected void addButtonMouseDown(MouseEvent evt) {
		NewAttributeDialog d = new NewAttributeDialog(dialogShell, SWT.NONE, this, false);
		d.open();
		String name = d.getName();
		String value = d.getValue();
		String type = d.getType();
		String varName = d.getVarName();
		if(!d.isCancelled())
			addItem(name, type, value, varName);

		removeButton.setEnabled(varList.getItemCount() != 0);
		editButton.setEnabled(varList.getItemCount() != 0);		
	}

	/**
	 * Appends one table row and its four matching entries. The third column shows value and
	 * variable name joined together; a null value shows as "null".
	 */
	public void addItem(String name, String type, String value, String varName) {
		TableItem tableItem = new TableItem(varList, SWT.NONE);
		tableItem.setText(0, name);
		tableItem.setText(1, type);
		tableItem.setText(2, value + varName);
		// Appended in row order, so the new row's entries land at indices 4r to 4r+3.
		attributes.add(name);
		attributes.add(type);
		attributes.add(value);
		attributes.add(varName);
	}

	/**
	 * Removes the selected row from the table and its four entries from the vector.
	 */
	protected void removeButtonMouseDown(MouseEvent evt) {
		int index = varList.getSelectionIndex();
		if (index < 0) {
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION);
			msg.setMessage("Selectieren Sie bitte ein Attribut");
			msg.setText("Keine Selektion");
			msg.open();
		} else {	
			// Each removal shifts later entries left, so removing at index*4 four times takes the
			// whole row. For row 1 that drops entries 4 to 7.
			attributes.remove(index * 4);
			attributes.remove(index * 4);
			attributes.remove(index * 4);
			attributes.remove(index * 4);			
			varList.remove(index);
			removeButton.setEnabled(varList.getItemCount() != 0);
			editButton.setEnabled(varList.getItemCount() != 0);		
		}
	}

	/**
	 * Preloads the sub-dialog from the selected row's four slots, passing true where the add
	 * handler passes false.
	 */
	protected void editButtonMouseDown(MouseEvent evt) {
		int index = varList.getSelectionIndex();
		if (index < 0) {
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION);
			msg.setMessage("Selectieren Sie bitte ein Attribut");
			msg.setText("Keine Selektion");
			msg.open();
		} else {
			NewAttributeDialog d = new NewAttributeDialog(dialogShell, SWT.NONE, this, true);
			d.setName((String)attributes.get(index * 4));
			d.setType((String)attributes.get((index * 4) + 1));
			d.setValue((String)attributes.get((index * 4) + 2));
			d.setVarName((String)attributes.get((index * 4) + 3));
			d.open();
			String name = d.getName();
			String value = d.getValue();
			String type = d.getType();
			String varName = d.getVarName();
			// A cancelled sub-dialog or an empty name leaves the row unchanged; otherwise the table
			// cells and all four slots are overwritten together.
			if(!d.isCancelled() && !name.equals("")) {
				editButton.setEnabled(true);				
				TableItem tableItem = varList.getItem(index);
				tableItem.setText(0, name);		
				tableItem.setText(1, type);
				tableItem.setText(2, value + varName);
				attributes.set(index * 4, name);
				attributes.set((index * 4) + 1, type);
				attributes.set((index * 4) + 2, value);
				attributes.set((index * 4) + 3, varName);
			}
		}
	}
	/**
	 * OK reads this when it looks for names that are already declared.
	 */
	public void setNavexp(NavExp exp) {
		navexp = exp;
		
	}
	
	/**
	 * Must be set before open, because postInitGUI reads it while filling the widgets.
	 */
	public void setClassifierRole(ClassifierRoleSet set) {
		this.classifierRole = set;
	}
}
