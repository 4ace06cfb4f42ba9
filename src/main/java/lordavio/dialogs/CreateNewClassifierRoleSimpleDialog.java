/*
 * A modal SWT dialog collects a classifier role's name, type, attribute rows and an optional
 * method call, then checks them when OK is pressed. open() creates and places the widgets,
 * postInitGUI() fills them from a role passed to setClassifierRole(), and an event loop blocks
 * until the shell is disposed. Attribute rows are mirrored in a flat vector of four strings per
 * row, which add, edit and remove keep aligned with the table. OK clears isCanceled only after the
 * type, name-clash and condition checks all pass, and callers read the results through the getters
 * once open() returns.
 */
package lordavio.dialogs;

import VOCLModel.Attribute;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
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

import lordavio.model.Helpers;

public class CreateNewClassifierRoleSimpleDialog extends Dialog implements AttributeDialogInterface {

	private Label showMethod;
	private Button AddMethod;
	private TableColumn valueVarColumn;
	private TableColumn attrTypeComponent;
	private TableColumn attrNameColumn;
	private Table varList;
	private Label label3;
	private Text roleTypeText;
	private Button cancelButton;
	private Button okayButton;
	private Label label2;
	private Label label1;
	private Text roleNameText;
	private Button editButton;
	private Button removeButton;
	private Button addButton;
	private Shell dialogShell;
	/**
	 * Stays true unless okayButtonMouseDown passes every check, so closing the window, pressing
	 * Cancel or an exception in open() all leave the dialog counted as cancelled.
	 */
	private boolean isCanceled = true;
	/**
	 * Navigation expression used for the variable-name clash checks on OK; while it is null those
	 * checks are skipped.
	 */
	private NavExp navexp;

	/**
	 * Role being edited; null means a new role, which skips the prefill in postInitGUI and the
	 * condition check on OK.
	 */
	private ClassifierRole classifier;

	public CreateNewClassifierRoleSimpleDialog(Shell parent) {
		super(parent, SWT.NONE);
	}

	/**
	 * Stores the navigation expression; the parent Shell passed to the constructor is unaffected.
	 */
	public void setParent(NavExp navexp) {
		this.navexp = navexp;
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	/**
	 * Builds and shows the dialog, blocking until it is closed
	 */
	public void open() {
		// Widgets are all created first and configured afterwards; postInitGUI must run after both
		// steps because it writes into the text fields, the table and the method label.
		try {
			preInitGUI();
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());
			addButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			removeButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			editButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			roleNameText = new Text(dialogShell, SWT.NONE);
			label1 = new Label(dialogShell, SWT.NONE);
			label2 = new Label(dialogShell, SWT.NONE);
			okayButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			cancelButton = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			roleTypeText = new Text(dialogShell, SWT.NONE);
			label3 = new Label(dialogShell, SWT.NONE);
			varList = new Table(dialogShell, SWT.NONE);
			attrNameColumn = new TableColumn(varList, SWT.NONE);
			attrTypeComponent = new TableColumn(varList, SWT.NONE);
			valueVarColumn = new TableColumn(varList, SWT.NONE);
			AddMethod = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			showMethod = new Label(dialogShell, SWT.NONE);

			dialogShell.setText("Create SimpleClassifierRole");
			// This size is replaced further down by the trimmed size, so 332x413 ends up as the
			// client area rather than the outer window.
			dialogShell.setSize(332, 413);

			{
				addButton.setText("&Add");
				addButton.setSize(new org.eclipse.swt.graphics.Point(60, 30));
				addButton.setBounds(new org.eclipse.swt.graphics.Rectangle(249,
						113, 60, 30));
				addButton.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						addButtonMouseDown(evt);
					}
				});
			}
			{
				removeButton.setText("&Remove");
				removeButton
						.setSize(new org.eclipse.swt.graphics.Point(60, 30));
				// Remove and Edit start disabled and are enabled by selecting a row or by adding
				// one.
				removeButton.setEnabled(false);
				removeButton.setBounds(new org.eclipse.swt.graphics.Rectangle(
						249, 153, 60, 30));
				removeButton.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						removeButtonMouseDown(evt);
					}
				});
			}
			{
				editButton.setText("&Edit");
				editButton.setSize(new org.eclipse.swt.graphics.Point(60, 30));
				editButton.setEnabled(false);
				editButton.setBounds(new org.eclipse.swt.graphics.Rectangle(
						249, 193, 60, 30));
				editButton.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						editButtonMouseDown(evt);
					}
				});
			}
			{
				roleNameText
						.setSize(new org.eclipse.swt.graphics.Point(174, 20));
				roleNameText.setBounds(new org.eclipse.swt.graphics.Rectangle(
						100, 14, 180, 20));
			}
			{
				label1.setText("role name:");
				label1.setSize(new org.eclipse.swt.graphics.Point(70, 20));
				label1.setBounds(new org.eclipse.swt.graphics.Rectangle(30, 15,
						70, 20));
				label1.setAlignment(SWT.RIGHT);
			}
			{
				label2.setText("attributes:");
				label2.setSize(new org.eclipse.swt.graphics.Point(63, 15));
				label2.setBounds(new org.eclipse.swt.graphics.Rectangle(29, 93,
						63, 15));
			}
			{
				okayButton.setText("OK");
				okayButton.setSize(new org.eclipse.swt.graphics.Point(80, 30));
				okayButton.setBounds(new org.eclipse.swt.graphics.Rectangle(21,
						375, 80, 30));
				okayButton.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						okayButtonMouseDown(evt);
					}
				});
			}
			{
				cancelButton.setText("Cancel");
				cancelButton
						.setSize(new org.eclipse.swt.graphics.Point(80, 30));
				cancelButton.setBounds(new org.eclipse.swt.graphics.Rectangle(
						120, 375, 80, 30));
				cancelButton.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						cancelButtonMouseDown(evt);
					}
				});
			}
			{
				roleTypeText
						.setSize(new org.eclipse.swt.graphics.Point(174, 20));
				roleTypeText.setBounds(new org.eclipse.swt.graphics.Rectangle(
						100, 49, 180, 20));
			}
			{
				label3.setText("role type:");
				label3.setAlignment(SWT.RIGHT);
				label3.setSize(new org.eclipse.swt.graphics.Point(70, 20));
				label3.setBounds(new org.eclipse.swt.graphics.Rectangle(24, 50,
						70, 20));
			}
			{
				// Each table row matches one group of four entries in attributes, at vector index
				// row * 4.
				varList.setHeaderVisible(true);
				varList.setLinesVisible(true);
				varList.setSize(new org.eclipse.swt.graphics.Point(196, 161));
				varList.setBounds(new org.eclipse.swt.graphics.Rectangle(21,
						117, 213, 178));
				varList.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent evt) {
						varListWidgetSelected(evt);
					}
				});
			}
			{
				attrNameColumn.setText("Name");
				attrNameColumn.setWidth(60);
			}
			{
				attrTypeComponent.setText("Typ");
				attrTypeComponent.setWidth(73);
			}
			{
				valueVarColumn.setText("Value/Variable");
				valueVarColumn.setWidth(80);
			}
			{
				AddMethod.setText("Add method");
				AddMethod.setSize(new org.eclipse.swt.graphics.Point(111, 30));
				AddMethod.setBounds(new org.eclipse.swt.graphics.Rectangle(21,
						308, 111, 30));
				AddMethod.addMouseListener(new MouseAdapter() {
					public void mouseDown(MouseEvent evt) {
						AddMethodMouseDown(evt);
					}
				});
			}
			{
				showMethod.setSize(new org.eclipse.swt.graphics.Point(298, 22));
				showMethod.setBounds(new org.eclipse.swt.graphics.Rectangle(24,
						340, 298, 22));
			}
			// With no layout, the fixed bounds set above decide where every widget appears.
			dialogShell.setLayout(null);
			// computeTrim adds the window border and title bar to the 332x413 client area to get
			// the outer shell size.
			Rectangle bounds = dialogShell.computeTrim(0, 0, 332, 413);
			dialogShell.setSize(bounds.width, bounds.height);
			postInitGUI();
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Blocks the caller until the shell is disposed, which Shell.close() in the OK and
			// Cancel handlers does.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
			// Exceptions are only printed, so the caller sees the dialog as cancelled.
			e.printStackTrace();
		}
	}

	/**
	 * Resets the dialog state before the widgets are built
	 */
	public void preInitGUI() {
		// Sets the flag until OK clears it, so closing the window counts as Cancel.
		isCanceled = true;
	}

	/**
	 * Fills the widgets from the classifier role being edited, if any
	 */
	public void postInitGUI() {
		if (classifier != null) {
			// Without a classifier variable the name field stays empty and the type is taken from
			// the role itself.
			if (classifier.getClassifierVar() == null) {
				roleNameText.setText("");
				roleTypeText.setText(classifier.getType());
			} else {
				roleNameText.setText(classifier.getClassifierVar()
						.getVarName());
				roleTypeText.setText(classifier.getClassifierVar().getType());
			}

			// Each existing attribute adds one table row and exactly four vector entries, in the
			// same layout addItem uses.
			if (classifier.getAttribute().size() > 0) {
				Iterator it = classifier.getAttribute().iterator();
				while (it.hasNext()) {
					Attribute attr = (Attribute) it.next();

					TableItem item = new TableItem(varList, SWT.NONE);
					item.setText(0, attr.getName());
					attributes.add(attr.getName());
					item.setText(1, attr.getType());
					attributes.add(attr.getType());

					attributes.add(attr.getValue());
					// Example: value "5" shows "5" and stores (name, type, "5", ""); value ""
					// shows the variable name x and stores (name, type, "", x).
					if (!attr.getValue().equals("")) {
						item.setText(2, attr.getValue());
						attributes.add("");
					} else {
						item.setText(2, (attr.getVariableDeclaration())
								.getVarName());
						attributes.add((attr.getVariableDeclaration())
								.getVarName());
					}

				}
			}

			// Loads the existing method into the method fields, so the getters return it unless
			// Add method replaces it, and renders it, e.g. result r, method f, one parameter a of
			// type int gives "r = f ( a : int )".
			if (classifier.getMethod() != null) {
				String rightSide = "";
				String leftSide = "";
				Method m = classifier.getMethod();
				this.methodName = m.getName();
				rightSide += methodName;
				if (m.getReturns() != null) {
					this.resultName = m.getReturns().getVarName();
					this.resultType = m.getReturns().getType();
					leftSide = resultName;
				}
				// parameters receives alternating name and type strings, the same pair layout
				// NewMethodDialog returns.
				if (m.getCall().size() > 0) {
					this.parameters = new Vector();
					rightSide += " ( ";
					int i = 0;
					Iterator it = m.getCall().iterator();
					while (it.hasNext()) {
						// A separator goes before every parameter except the first.
						if (i >= 1)
							rightSide += ", ";
						VariableDeclaration var = (VariableDeclaration) (it.next());
						this.parameters.add(var.getVarName());
						rightSide += var.getVarName() + " : ";
						this.parameters.add(var.getType());
						rightSide += var.getType();
						i++;
					}
					rightSide += " )";
				} else
					rightSide += "()";
				// Without a return variable leftSide stays empty and only the call is shown.
				if (leftSide.equals(""))
					showMethod.setText(rightSide);
				else
					showMethod.setText(leftSide + " = " + rightSide);

			}

		}
	}

	/**
	 * Returns the value captured when OK was pressed, not the live field text; it is "" until
	 * then.
	 */
	public String getRoleNameText() {
		return classRoleName;
	}

	public void setClassifierRole(ClassifierRole classifier) {
		this.classifier = classifier;
	}

	/**
	 * Like getRoleTypeText's counterpart, this is the type captured on OK, not the live field.
	 */
	public String getRoleTypeText() {
		return type;
	}

	String classRoleName = "";
	String type = "";

	public Button getAddButton() {
		return addButton;
	}

	// four entries per attribute: name, type, value, variable name
	Vector attributes = new Vector();

	/**
	 * Opens the attribute dialog in add mode and appends a row only when that dialog was not
	 * cancelled.
	 */
	protected void addButtonMouseDown(MouseEvent evt) {
		NewAttributeDialog d = new NewAttributeDialog(dialogShell, SWT.NONE, this,
				false);
		d.open();
		String name = d.getName();
		String value = d.getValue();
		String type = d.getType();
		String varName = d.getVarName();
		if (!d.isCancelled()) {
			addItem(name, type, value, varName);
		}
		// Enable state follows the row count, so a cancelled add leaves an empty table with both
		// buttons disabled.
		removeButton.setEnabled(varList.getItemCount() != 0);
		editButton.setEnabled(varList.getItemCount() != 0);
	}

	/**
	 * Column 2 shows value and variable name joined, e.g. value "" and variable "x" display "x";
	 * the four vector entries are appended in the fixed order name, type, value, variable name.
	 */
	public void addItem(String name, String type, String value, String varName) {
		TableItem tableItem = new TableItem(varList, SWT.NONE);
		tableItem.setText(0, name);
		tableItem.setText(1, type);
		tableItem.setText(2, value + varName);
		attributes.add(name);
		attributes.add(type);
		attributes.add(value);
		attributes.add(varName);

	}

	public Vector getAttributes() {
		return attributes;
	}

	/**
	 * The field values are stored before validation, so the getters reflect the last OK attempt
	 * even if a check then keeps the dialog open.
	 */
	protected void okayButtonMouseDown(MouseEvent evt) {
		type = roleTypeText.getText();
		classRoleName = roleNameText.getText();

		// An empty role type stops here with a message; the dialog stays open.
		if (type.equals("")) {
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION
					| SWT.OK);
			msg.setText("Eingabe unvollständig");
			msg.setMessage("Bitte geben Sie einen gültigen Rollentyp an.");
			msg.open();
			return;
		}

		// An empty role name is not checked for clashes; a non-empty one is checked with the flag
		// false, attribute variables below with true.
		if (!classRoleName.equals("") && navexp != null) {
			if (Helpers.checkVariableAlreadyExists(navexp, classRoleName, false)) {
				MessageBox box = new MessageBox(dialogShell, SWT.ICON_WARNING
						| SWT.OK);
				box.setText("Rollenname bereits vorhanden!");
				box
						.setMessage("Die Variable "
								+ classRoleName
								+ " wurde bereits in diesem Navigationsausdruck definiert");
				box.open();
				return;
			}
		}

		// Steps through the vector four entries at a time; offset 3 is the variable name, empty
		// for rows holding a fixed value.
		for (int i = 0; i < attributes.size(); i += 4) {
			String name = (String) attributes.elementAt(i + 3);
			if (!name.equals("") && navexp != null) {
				if (Helpers.checkVariableAlreadyExists(navexp, name, true)) {
					MessageBox box = new MessageBox(dialogShell,
							SWT.ICON_WARNING | SWT.OK);
					box.setText("Variable schon vorhanden!");
					box
							.setMessage("Die Variable "
									+ name
									+ " wurde bereits in diesem Navigationsausdruck definiert");
					box.open();
					return;
				}
			}
		}

		// An edited role must keep, by name and type, the variables that a condition uses.
		if (classifier != null) {
			// kept lists, as "name : type", each attribute variable still declared, i.e. rows with
			// an empty value, e.g. row (age, Integer, "", a) gives "a : Integer"; the method
			// result is always added as well.
			Set kept = new HashSet();
			for (int i = 0; i < attributes.size(); i += 4)
				if (attributes.elementAt(i + 2).equals(""))
					kept.add(attributes.elementAt(i + 3) + " : " + attributes.elementAt(i + 1));
			kept.add(resultName + " : " + resultType);
			if (dropsConditionVariable(dialogShell, classifier, kept))
				return;
		}

		isCanceled = false;
		dialogShell.close();

	}

	/**
	 * Without a selected row only a message is shown.
	 */
	protected void removeButtonMouseDown(MouseEvent evt) {
		int index = varList.getSelectionIndex();
		if (index < 0) {
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION);
			msg.setMessage("Selectieren Sie bitte ein Attribut");
			msg.setText("Keine Selektion");
			msg.open();
			return;
		}
		// The same index is removed four times because each removal shifts later entries left;
		// e.g. row 2 removes vector entries 8 to 11.
		attributes.remove(index * 4);
		attributes.remove(index * 4);
		attributes.remove(index * 4);
		attributes.remove(index * 4);

		varList.remove(index);

		removeButton.setEnabled(varList.getItemCount() != 0);
		editButton.setEnabled(varList.getItemCount() != 0);
	}

	public NavExp getNavExp() {
		return navexp;

	}

	/**
	 * Opens the attribute dialog in edit mode, prefilled from the selected row's four vector
	 * entries.
	 */
	protected void editButtonMouseDown(MouseEvent evt) {
		int index = varList.getSelectionIndex();
		if (index < 0) {
			MessageBox msg = new MessageBox(dialogShell, SWT.ICON_INFORMATION);
			msg.setMessage("Selectieren Sie bitte ein Attribut");
			msg.setText("Keine Selektion");
			msg.open();
			return;
		}
		NewAttributeDialog d = new NewAttributeDialog(dialogShell, SWT.NONE, this,
				true);
		d.setName((String) attributes.get(index * 4));
		d.setType((String) attributes.get(index * 4 + 1));
		d.setValue((String) attributes.get(index * 4 + 2));
		d.setVarName((String) attributes.get(index * 4 + 3));
		d.open();
		String name = d.getName();
		String value = d.getValue();
		String type = d.getType();
		String varName = d.getVarName();
		// Changes are applied only when the dialog was confirmed and the returned name is not empty;
		// the table row and its four vector entries are updated together so they stay aligned.
		if (!d.isCancelled() && !name.equals("")) {
			editButton.setEnabled(true);
			TableItem tableItem = varList.getItem(index);
			tableItem.setText(0, name);
			tableItem.setText(1, type);
			tableItem.setText(2, value + varName);

			attributes.set(index * 4, name);
			attributes.set(index * 4 + 1, type);
			attributes.set(index * 4 + 2, value);
			attributes.set(index * 4 + 3, varName);
		}

	}

	/**
	 * Sets the flag again in case an earlier path cleared it, then disposes the shell so open()
	 * returns.
	 */
	protected void cancelButtonMouseDown(MouseEvent evt) {
		isCanceled = true;
		dialogShell.close();
	}

	/**
	 * Any row selection enables both buttons; they are disabled again only when the table becomes
	 * empty.
	 */
	protected void varListWidgetSelected(SelectionEvent evt) {
		editButton.setEnabled(true);
		removeButton.setEnabled(true);
	}

	/**
	 * Method state used by the method getters: methodName is null until a method is loaded or
	 * added, resultName starts as "" so the equals checks work, and parameters holds alternating
	 * name and type strings.
	 */
	private String methodName = null;
	private String resultName = "";
	private String resultType = null;
	private java.util.Vector parameters = new Vector();

	/**
	 * A confirmed method dialog replaces all method state; a cancelled one leaves the previous
	 * method and label unchanged.
	 */
	protected void AddMethodMouseDown(MouseEvent evt) {
		NewMethodDialog d = new NewMethodDialog(dialogShell, SWT.NONE, this);
		d.open();

		if (d.isCancelled())
			return;

		methodName = d.getMethod_Name();
		resultName = d.getResult_Name();
		resultType = d.getResult_Type();
		parameters = d.getParameters();

		if (parameters != null) {
			String param = "";
			// Walks parameters in name/type pairs; only the first pair, i = 0, goes without a
			// leading comma, e.g. [a, int, b, String] gives "a : int, b : String".
			for (int i = 0; i < parameters.size(); i += 2) {
				if (i < 2) {
					param = param + parameters.elementAt(i) + " : "
							+ parameters.elementAt(i + 1);
				} else {
					param = param + ", " + parameters.elementAt(i) + " : "
							+ parameters.elementAt(i + 1);
				}
			}

			// Example: result r, method f with those parameters shows "r = f( a : int, b : String
			// )", spaced differently from the label postInitGUI builds.
			if (!resultName.equals(""))
				showMethod.setText(resultName + " = " + methodName + "( "
						+ param + " )");
			else
				showMethod.setText(methodName + "( " + param + " )");
		} else {
			if (!resultName.equals(""))
				showMethod.setText(resultName + " = " + methodName + "()");
			else
				showMethod.setText(methodName + "()");
		}
	}

	public String getMethodName() {
		return methodName;
	}

	public String getResultName() {
		return resultName;
	}

	public String getResultType() {
		return resultType;
	}

	public java.util.Vector getParameters() {
		return parameters;
	}

	/**
	 * Returns true, after a message, if the condition of the classifier's navigation expression or
	 * of its constraint uses a variable of the classifier whose "name : type" is not among kept, so
	 * an edit with the kept variables would drop it.
	 */
	static boolean dropsConditionVariable(Shell shell, ClassifierNode classifier, Set kept) {
		// The constraint found by Helpers.searchConstraint is examined only when the navigation
		// expression's own condition reports nothing, because of the short-circuit &&.
		NavExp nav = classifier.getNavExp();
		if (!checkHasCondition(classifier, nav.getCondition(), kept)
				&& !checkHasCondition(classifier, Helpers.searchConstraint(nav).getCondition(), kept))
			return false;
		// The message is shown only when one of the two conditions reports a dropped variable, and
		// the caller then keeps the dialog open.
		MessageBox msg = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
		msg.setText("Error");
		msg.setMessage("A variable of this ClassifierRole is used by a condition!!\nDelete this condition first and then the variable!");
		msg.open();
		return true;
	}

	/**
	 * Returns true if the declaration is the variable v and its "name : type" is not among kept.
	 */
	private static boolean dropped(VariableDeclaration d, VariableDeclaration v, Set kept) {
		// Compares declarations by identity, not equals, while kept is matched by the "name :
		// type" string, so a renamed or retyped variable counts as dropped.
		return d != null && d == v && !kept.contains(d.getVarName() + " : " + d.getType());
	}

	/**
	 * Returns true if the left or right side of the condition is, by identity, the variable
	 * declaration of one of the classifier's attributes, or if the right side is the method's
	 * result declaration, or either side the call variable of a set, and kept does not hold it; a
	 * null condition gives false.
	 */
	private static boolean checkHasCondition(ClassifierNode classifier, Condition condition, Set kept) {
		// found only ever turns true and no loop exits early, so every attribute is checked
		// against both sides.
		boolean found = false;
		if (condition != null) {
			VariableDeclaration v = condition.getLeft();
			java.util.List attrList = classifier.getAttribute();
			if (attrList.size() > 0) {
				Iterator it = attrList.iterator();
				while (it.hasNext()) {
					Attribute attr = (Attribute) it.next();
					if (attr != null) {
						if (dropped(attr.getVariableDeclaration(), v, kept))
							found = true;
					}
				}
			}

			v = condition.getRight();
			// A null right side skips the attribute loop; on the left side a null value is
			// harmless because dropped never matches it.
			if (v != null && attrList.size() > 0) {
				Iterator it = attrList.iterator();
				while (it.hasNext()) {
					Attribute attr = (Attribute) it.next();
					if (attr != null) {
						if (dropped(attr.getVariableDeclaration(), v, kept))
							found = true;
					}
				}
			}

			// By this point v holds the right side, so the method result is compared only against
			// the condition's right side.
			if (classifier instanceof ClassifierRole) {
				Method method = ((ClassifierRole) classifier).getMethod();
				if (method != null) {
					VariableDeclaration result = method.getReturns();
					if (result != null) {
						if (dropped(result, v, kept))
							found = true;
					}
				}
			}
			// For a role set, the call variable of its operation kind is compared against both
			// sides of the condition.
			if (classifier instanceof ClassifierRoleSet) {
				OpKindEnum kind = ((ClassifierRoleSet) classifier).getOpKindEnum();
				if (kind != null && (dropped(kind.getCallVar(), condition.getLeft(), kept)
						|| dropped(kind.getCallVar(), v, kept)))
					found = true;
			}
		}
		return found;
	}
}
