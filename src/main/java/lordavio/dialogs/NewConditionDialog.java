/*
 * Collects a condition from the user: a left variable picked from a supplied list of
 * VariableDeclaration objects, an operator from NavExpConstants.CONSTRAINT_OP_TYPES, and a right
 * side that is either free text or another variable of the same type. The caller must call
 * setLinkeVariablen before open, because postInitGUI fills the combos from that list. open builds
 * the widgets and attaches small adapter classes that call back into the protected handlers here.
 * OKMouseDown checks the input, writes the result fields and clears the cancel flag before
 * closing. After open returns, the caller reads the result through the getters.
 */
package lordavio.dialogs;

import VOCLModel.VariableDeclaration;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import lordavio.model.NavExpConstants;

/**
 * Der Dialog um eine neue Bedingung zu definieren.
 *
 */
public class NewConditionDialog extends org.eclipse.swt.widgets.Dialog {

	/**
	 * Holds the names of the other variables whose type equals the selected left variable's type.
	 * It is shown in place of rightValue when the checkbox is ticked.
	 */
	private Combo rightVariables;

	/**
	 * When ticked, the right side is taken from rightVariables as a variable. When unticked, it is
	 * taken from rightValue as literal text.
	 */
	private Button asVarDec;

	/**
	 * Display only: it always mirrors the left type, because a right-side variable must have that
	 * same type.
	 */
	private Text typeRightSide;

	private Text typeLeftSide;

	private Text rightValue;

	private Combo operator;

	/**
	 * Items are added in list order, so a combo index is also an index into linkeVariablen.
	 * leftVariablesWidgetSelected relies on this.
	 */
	private Combo leftVariables;

	private Label Operator;

	private Label right;

	private Label left;

	private Button Cancel;

	private Button OK;

	private Shell dialogShell;

	/**
	 * Liste aller Variablen
	 */
	private List linkeVariablen;

	/* Ergebnis des Dialogs */
	private String leftName;

	/**
	 * The result fields are written by OKMouseDown. rightType stays null when the right side is
	 * literal text, which lets the caller tell the two forms apart.
	 */
	private String leftType;

	private String value;

	private String rightType;

	private String rightName;

	private String op;

	/* wurde der Dialog Abgebrochen */
	private boolean canceled = true;

	/**
	 * NewConditionDialog constructor.
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Shell
	 * @param style
	 *            int
	 */
	public NewConditionDialog(org.eclipse.swt.widgets.Shell parent, int style) {
		super(parent, style);
	}

	/**
	 * @param vars
	 *            setzt die Liste der Variablen für die Implementierung einer
	 *            Bedingung
	 */
	public void setLinkeVariablen(List vars) {
		// The list must contain VariableDeclaration elements and be set before open.
		// insertVariablen reads it while postInitGUI runs.
		linkeVariablen = vars;
	}

	/**
	 * Fills the left combo with every variable name and selects the first. Both type fields show
	 * the first variable's type, and rightVariables lists the other names with that type. Example:
	 * for [a:Integer, b:String, c:Integer], the left combo gets a, b, c, and the right combo gets
	 * only c.
	 */
	private void insertVariablen() {
		if (linkeVariablen.size() > 0) {
			for (int i = 0; i < linkeVariablen.size(); i++) {
				VariableDeclaration v = (VariableDeclaration) linkeVariablen
						.get(i);
				leftVariables.add(v.getVarName());
			}
			leftVariables.select(0);
			String type = ((VariableDeclaration) linkeVariablen.get(0))
					.getType();
			typeLeftSide.setText(type);
			typeRightSide.setText(type);
			// The checkbox is still unticked at this point, so the right type field starts hidden.
			typeRightSide.setVisible(asVarDec.getSelection());
			// With a single variable there is no other name to offer, so the right combo stays
			// empty.
			if (linkeVariablen.size() > 1) {
				for (int i = 0; i < linkeVariablen.size(); i++) {
					VariableDeclaration v = (VariableDeclaration) linkeVariablen
							.get(i);
					// Names are excluded by equality with the first item, so any variable sharing
					// that name is left out as well. No right entry is selected here, so its
					// selection index stays -1 until the user picks one or changes the left side.
					if (type.equals(v.getType())
							&& !v.getVarName().equals(
									leftVariables.getItem(0))) {
						rightVariables.add(v.getVarName());

					}
				}
			}
		} else {
			// die OK Taste wird unwirksam gemacht, da keine linken Variablen
			// definiert sind
			// deswegen kann keine Bedingung formuliert werden
			this.OK.setEnabled(false);
			this.typeRightSide.setVisible(false);
		}
	}

	/**
	 * Um Gui aufzurufen
	 */
	public void open() {
		// Builds the widgets, fills them, then blocks in the event loop until the shell is
		// disposed. Results are read through the getters afterwards. An exception is printed and
		// closes the shell, so open returns with the dialog cancelled.
		try {

			preInitGUI();
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM
					| SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());

			OK = new org.eclipse.swt.widgets.Button(dialogShell, SWT.PUSH
					| SWT.CENTER);
			Cancel = new org.eclipse.swt.widgets.Button(dialogShell, SWT.PUSH
					| SWT.CENTER);
			left = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);
			right = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);
			Operator = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);
			leftVariables = new org.eclipse.swt.widgets.Combo(dialogShell,
					SWT.READ_ONLY);
			operator = new org.eclipse.swt.widgets.Combo(dialogShell, SWT.READ_ONLY);
			rightValue = new org.eclipse.swt.widgets.Text(dialogShell, SWT.NONE);
			typeLeftSide = new org.eclipse.swt.widgets.Text(dialogShell,
					SWT.NONE);
			typeRightSide = new org.eclipse.swt.widgets.Text(dialogShell,
					SWT.NONE);
			asVarDec = new Button(dialogShell, SWT.CHECK | SWT.LEFT);
			rightVariables = new org.eclipse.swt.widgets.Combo(dialogShell,
					SWT.NONE);

			dialogShell.setText("Create a condition");
			// This size is replaced later by the computeTrim result.
			dialogShell.setSize(new org.eclipse.swt.graphics.Point(318, 239));
			this.OK.setText("OK");
			this.OK.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			this.OK.setBounds(new org.eclipse.swt.graphics.Rectangle(16, 165,
					60, 30));
			this.OK.addMouseListener(new OKMouseAdapter(this));
			Cancel.setText("Cancel");
			Cancel.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			Cancel.setBounds(new org.eclipse.swt.graphics.Rectangle(86, 165,
					60, 30));
			Cancel.addMouseListener(new CancelMouseAdapter(this));
			left.setText("left side");
			left.setSize(new org.eclipse.swt.graphics.Point(60, 15));
			left.setBounds(new org.eclipse.swt.graphics.Rectangle(19, 55, 60,
					15));
			right.setText("right side");
			right.setSize(new org.eclipse.swt.graphics.Point(60, 17));
			right.setBounds(new org.eclipse.swt.graphics.Rectangle(190, 53, 60,
					17));
			Operator.setText("operator");
			Operator.setSize(new org.eclipse.swt.graphics.Point(49, 15));
			Operator
					.setBounds(new org.eclipse.swt.graphics.Rectangle(106, 54,
							49, 15));
			leftVariables.setSize(new org.eclipse.swt.graphics.Point(50, 21));
			leftVariables.setEnabled(true);
			leftVariables.setBounds(new org.eclipse.swt.graphics.Rectangle(18,
					78, 75, 21));
			leftVariables
					.addSelectionListener(new LeftVariablesSelectionAdapter(
							this));
			operator.setSize(new org.eclipse.swt.graphics.Point(35, 21));
			operator.setBounds(new org.eclipse.swt.graphics.Rectangle(106, 79,
					60, 21));
			rightValue.setSize(new org.eclipse.swt.graphics.Point(99, 20));
			rightValue.setBounds(new org.eclipse.swt.graphics.Rectangle(193, 80,
					105, 20));
			typeLeftSide.setEditable(false);
			typeLeftSide.setSize(new org.eclipse.swt.graphics.Point(67, 20));
			typeLeftSide.setBounds(new org.eclipse.swt.graphics.Rectangle(19,
					106, 73, 20));
			// These colours are allocated on every open and released by the dispose listener
			// below, because SWT colours hold native resources.
			final Color typeLeftSidebackground = new org.eclipse.swt.graphics.Color(
					org.eclipse.swt.widgets.Display.getDefault(), 239, 239, 239);
			typeLeftSide.setBackground(typeLeftSidebackground);
			typeRightSide.setEditable(false);
			typeRightSide
					.setSize(new org.eclipse.swt.graphics.Point(99, 20));
			// Disabled and non-editable, so the user cannot change the derived type.
			typeRightSide.setEnabled(false);
			typeRightSide.setBounds(new org.eclipse.swt.graphics.Rectangle(
					193, 107, 105, 20));
			final Color typeRightSidebackground = new org.eclipse.swt.graphics.Color(
					org.eclipse.swt.widgets.Display.getDefault(), 240, 240, 240);
			typeRightSide.setBackground(typeRightSidebackground);
			asVarDec.setText("as variable");
			asVarDec.setSize(new org.eclipse.swt.graphics.Point(92, 30));
			asVarDec.setBounds(new org.eclipse.swt.graphics.Rectangle(194, 134,
					92, 30));
			asVarDec.addSelectionListener(new AsVarDecSelectionAdapter(this));
			// Uses the same position as rightValue, so it starts hidden as the box starts unticked.
			// asVarDecWidgetSelected shows only one of the two.
			rightVariables.setVisible(false);
			rightVariables.setSize(new org.eclipse.swt.graphics.Point(80, 21));
			rightVariables.setBounds(new org.eclipse.swt.graphics.Rectangle(
					193, 80, 105, 21));
			// With no layout, the setBounds rectangles are absolute pixel positions inside the
			// shell.
			dialogShell.setLayout(null);
			dialogShell
					.addDisposeListener(new org.eclipse.swt.events.DisposeListener() {
						public void widgetDisposed(
								org.eclipse.swt.events.DisposeEvent e) {
							typeLeftSidebackground.dispose();
							typeRightSidebackground.dispose();

						}
					});

			// Sizes the shell so its client area is 318 by 203 plus the window trim.
			Rectangle bounds = dialogShell.computeTrim(0, 0, 318, 203);
			dialogShell.setSize(bounds.width, bounds.height);

			// Runs after all widgets exist and before the shell is shown, because it fills the
			// combos.
			postInitGUI();
			dialogShell.open();

			Display display = dialogShell.getDisplay();
			// Runs until OKMouseDown or CancelMouseDown closes the shell, or the user closes the
			// window. In the last case, canceled stays true.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (dialogShell != null && !dialogShell.isDisposed())
				dialogShell.dispose();
		}

	}

	public void preInitGUI() {
	}

	/**
	 * Fills the variables first, then the operators, and selects the first operator so that
	 * OKMouseDown finds a selected item.
	 */
	public void postInitGUI() {
		insertVariablen();
		for (int i = 0; i < NavExpConstants.CONSTRAINT_OP_TYPES.length; i++) {
			operator.add(NavExpConstants.CONSTRAINT_OP_TYPES[i]);
		}
		operator.select(0);
	}

	private void showType() {

	}

	/**
	 * Uses the combo index directly as a list index. Example: with [a:Integer, b:String,
	 * c:Integer], choosing c (index 2) sets both types to Integer and refills the right combo with
	 * a.
	 */
	protected void leftVariablesWidgetSelected(SelectionEvent evt) {
		int index = this.leftVariables.getSelectionIndex();
		String type = ((VariableDeclaration) linkeVariablen.get(index))
				.getType();
		typeLeftSide.setText(type);
		typeRightSide.setText(type);
		rightVariables.removeAll();
		// linke Seite wird manipuliert, deswegen muss rechte Seite angepasst
		// werden
		if (linkeVariablen.size() > 1) {
			for (int i = 0; i < linkeVariablen.size(); i++) {
				VariableDeclaration v = (VariableDeclaration) linkeVariablen
						.get(i);
				String name = v.getVarName();
				String varType = v.getType();
				if (varType.equals(this.typeLeftSide.getText())
						&& !name.equals(this.leftVariables.getItem(index))) {
					rightVariables.add(name);
				}
			}
			// If no variable matched, the combo is empty and has no selection, so OKMouseDown
			// later reads -1.
			rightVariables.select(0);

		}
	}

	/**
	 * Writes the result fields before validating, so they are overwritten on every click even when
	 * the dialog stays open. A missing or empty right side only shows a warning. A right side
	 * equal to the left name shows a notice and resets the text field. Only valid input closes the
	 * dialog.
	 */
	protected void OKMouseDown(MouseEvent evt) {
		int index = this.leftVariables.getSelectionIndex();
		this.leftName = leftVariables.getItem(index);
		this.leftType = this.typeLeftSide.getText();
		index = operator.getSelectionIndex();
		this.op = operator.getItem(index);
		if (this.asVarDec.getSelection()) {
			int selectionIndex = this.rightVariables.getSelectionIndex();
			// -1 means no right variable is selected. rightName is then null, and the check below
			// reports it.
			if (selectionIndex > -1) {
				this.rightName = this.rightVariables.getItem(this.rightVariables
						.getSelectionIndex());
				this.rightType = this.typeRightSide.getText();
			} else
				this.rightName = null;
		} else {
			// Literal mode takes the text as typed. An empty text is then rejected by the check
			// below.
			this.rightName = this.rightValue.getText();
			this.rightType = null;
		}
		if (rightName == null || rightName.equals("") || leftName == null) {
			// Abfragen ob der rechte Side value gesetzt wurde
			MessageBox msg = new MessageBox(dialogShell, SWT.OK
					| SWT.ICON_WARNING);
			msg.setMessage("Der Wert auf der rechten Seite der Bedingung fehlt");
			msg.open();

		} else {
			// This applies to both modes, so typing the left variable's own name as a literal is
			// rejected as well.
			if (leftName.equals(rightName)) {
				// die Namen müssen unterschieldlich sein
				MessageBox msg = new MessageBox(dialogShell, SWT.OK
						| SWT.ICON_INFORMATION);
				msg.setMessage("Die Variablen müssen unterschiedlich sein");
				msg.open();
				rightValue.setText("");
				rightValue.setFocus();
			} else {

				// Closing disposes the shell, which ends the event loop in open.
				this.canceled = false;
				this.dialogShell.close();
			}
		}
	}

	/**
	 * The result fields may still hold values from an earlier rejected OK click, so callers should
	 * test isCanceled before using them.
	 */
	protected void CancelMouseDown(MouseEvent evt) {
		this.canceled = true;
		this.dialogShell.close();
	}

	public String getLeftName() {
		return leftName;
	}

	public String getLeftType() {
		return leftType;
	}

	public String getRightName() {
		return rightName;
	}

	public String getRightType() {
		return rightType;
	}

	public String getValue() {
		return value;
	}

	public String getOp() {
		return op;
	}

	/**
	 * Returns true unless OKMouseDown accepted the input.
	 */
	public boolean isCanceled() {
		return canceled;
	}
	
	/**
	 * Kennzeichnet, wenn die rechte Seite der Bedingung als eine Variablendeklaration definiert wurde.
	 */
	private boolean asVariableDeclaration = false;

	/**
	 * Visibility follows the checkbox state at each toggle. asVariableDeclaration is set to true
	 * on any toggle, including unticking. OKMouseDown reads the checkbox directly rather than this
	 * flag.
	 */
	protected void asVarDecWidgetSelected(
			org.eclipse.swt.events.SelectionEvent evt) {
		asVariableDeclaration = true;
		this.typeRightSide.setVisible(this.asVarDec.getSelection());
		this.rightVariables.setVisible(this.asVarDec.getSelection());
		this.rightValue.setVisible(!this.asVarDec.getSelection());
	}

}
