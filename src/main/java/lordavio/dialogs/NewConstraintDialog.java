/*
 * Collects a constraint: an optional name, a kind from NavExpConstants.CONSTRAINT_TYPES, a context
 * name and a required context type. For editing, the caller presets the values through
 * setContext_name, setContext_type, setName, setType, setTitle and setEdit(true) before open.
 * postInitGUI copies those values into the widgets only in edit mode. open builds the widgets,
 * attaches OkButtonMouseAdapter and CancelButtonMouseAdapter, and blocks in the event loop.
 * okButtonMouseDown reads the widgets back into the same fields, which the getters then return.
 */
package lordavio.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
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
 * Diese Klasse repräsentiert den Dialog um ein neuer Constraint zu definieren
 * 
 *
 */
public class NewConstraintDialog extends org.eclipse.swt.widgets.Dialog {

	/**
	 * label2, label3 and label1 caption the name, context type and context name fields.
	 */
	private org.eclipse.swt.widgets.Label label2;

	/**
	 * A Text used as the caption for the kind combo, given a grey background.
	 */
	private Text constraintKindLabel;

	private Label label1;

	private Text contextTyp;

	private Combo typeCombo;

	/**
	 * The Cancel button.
	 */
	private Button button1;

	private Button okButton;

	private Text contextName;

	/**
	 * Input for the optional constraint name.
	 */
	private Text text1;

	private org.eclipse.swt.widgets.Label label3;

	private Shell dialogShell;

	/**
	 * Read by callers after open returns, to decide whether the getters hold accepted input.
	 */
	private boolean isCancelled = true;

	/**
	 * Used only in edit mode, where it replaces the fixed shell title.
	 */
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The value fields start as empty strings, so postInitGUI's setText and equals calls work even
	 * if no setter was used.
	 */
	private String name = "";

	private String context_name = "";

	private String context_type = "";

	private String type = "";

	/**
	 * True when the chosen kind is inv in any letter case. It is recomputed only by
	 * okButtonMouseDown.
	 */
	private boolean isClassifier = true;

	/**
	 * Kennzeichnet ob dieser Dialog für Editieren dient
	 */
	private boolean isEdit = false;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Shell
	 */
	public NewConstraintDialog(org.eclipse.swt.widgets.Shell parent) {
		super(parent, SWT.NONE);
	}

	/**
	 * Um Gui aufzurufen
	 */
	public void open() {
		try {

			preInitGUI();

			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM
					| SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());

			label3 = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);
			text1 = new org.eclipse.swt.widgets.Text(dialogShell, SWT.BORDER);
			contextName = new org.eclipse.swt.widgets.Text(dialogShell,
					SWT.BORDER);
			typeCombo = new org.eclipse.swt.widgets.Combo(dialogShell, SWT.READ_ONLY);
			okButton = new org.eclipse.swt.widgets.Button(dialogShell, SWT.PUSH
					| SWT.CENTER);
			button1 = new org.eclipse.swt.widgets.Button(dialogShell, SWT.PUSH
					| SWT.CENTER);
			contextTyp = new org.eclipse.swt.widgets.Text(dialogShell,
					SWT.BORDER);
			label1 = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);
			constraintKindLabel = new org.eclipse.swt.widgets.Text(dialogShell,
					SWT.NONE);
			label2 = new org.eclipse.swt.widgets.Label(dialogShell, SWT.NONE);

			// Overrides the text set from getText(). In edit mode, postInitGUI replaces it again
			// with title.
			dialogShell.setText("Create a constraint");
			dialogShell.setSize(new org.eclipse.swt.graphics.Point(324, 264));
			label3.setText("context :  type");
			label3
					.setAlignment(org.eclipse.swt.SWT.LEFT);
			label3.setEnabled(true);
			label3.setBounds(new org.eclipse.swt.graphics.Rectangle(15, 140,
					102, 20));
			text1.setBounds(new org.eclipse.swt.graphics.Rectangle(130, 20,
					150, 25));
			// Both colours are released in the dispose listener below when the shell is disposed.
			final org.eclipse.swt.graphics.Color text1foreground = new org.eclipse.swt.graphics.Color(
					org.eclipse.swt.widgets.Display.getDefault(), 0, 0, 0);
			text1.setForeground(text1foreground);
			contextName.setBounds(new org.eclipse.swt.graphics.Rectangle(130,
					105, 150, 25));
			typeCombo
					.setBounds(new org.eclipse.swt.graphics.Rectangle(152, 60,
							129, 21));
			okButton.setText("Okay");
			okButton.setSize(new org.eclipse.swt.graphics.Point(80, 25));
			okButton.setBounds(new org.eclipse.swt.graphics.Rectangle(16, 180,
					80, 25));
			okButton.addMouseListener(new OkButtonMouseAdapter(this));
			button1.setText("Cancel");
			button1.setSize(new org.eclipse.swt.graphics.Point(80, 25));
			button1.setBounds(new org.eclipse.swt.graphics.Rectangle(110, 180,
					80, 25));
			button1.addMouseListener(new CancelButtonMouseAdapter(this));
			contextTyp
					.setBounds(new org.eclipse.swt.graphics.Rectangle(130, 140,
							150, 25));
			label1.setText("context :  name");
			label1
					.setAlignment(org.eclipse.swt.SWT.LEFT);
			label1.setEnabled(true);
			label1.setBounds(new org.eclipse.swt.graphics.Rectangle(15, 105,
					113, 20));
			constraintKindLabel.setText("constraint kind: ");
			constraintKindLabel
					.setDoubleClickEnabled(false);
			constraintKindLabel
					.setBounds(new org.eclipse.swt.graphics.Rectangle(15, 60,
							104, 18));
			final org.eclipse.swt.graphics.Color constraintKindLabelbackground = new org.eclipse.swt.graphics.Color(
					org.eclipse.swt.widgets.Display.getDefault(), 224, 223,
					227);
			constraintKindLabel.setBackground(constraintKindLabelbackground);
			label2.setText("name (optional)");
			label2.setBounds(new org.eclipse.swt.graphics.Rectangle(15, 20, 92,
					16));
			dialogShell.setLayout(null);
			dialogShell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(
						org.eclipse.swt.events.DisposeEvent e) {
					text1foreground.dispose();
					constraintKindLabelbackground.dispose();

				}
			});

			// Sizes the shell so its client area is 304 by 223 plus the window trim, replacing the
			// earlier 324 by 264.
			Rectangle bounds = dialogShell.computeTrim(0, 0, 304, 223);
			dialogShell.setSize(bounds.width, bounds.height);

			// Must run after the widgets exist and before the shell opens, because it fills the
			// combo and the edit values.
			postInitGUI();

			dialogShell.open();

			Display display = dialogShell.getDisplay();
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}

		} catch (Exception e) {
			// An exception is only printed, and open returns with isCancelled still true.
			e.printStackTrace();
		}

	}

	public void preInitGUI() {
	}

	/**
	 * Setzt den Contextname
	 * 
	 * @param context_name
	 *            String
	 */
	public void setContext_name(String context_name) {
		this.context_name = context_name;
	}

	/**
	 * Setzt den Typen des Contexts
	 * 
	 * @param context_type
	 *            String
	 */
	public void setContext_type(String context_type) {
		this.context_type = context_type;
	}

	/**
	 * Setzt den Namen des Constraints
	 * 
	 * @param name
	 *            String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Lists every constraint kind and selects the first. In edit mode, it also loads the preset
	 * strings and picks a combo position from type by exact, case-sensitive comparison. Example:
	 * "PRE" selects position 1, while "inv" in lower case matches neither test and selects
	 * position 2.
	 */
	public void postInitGUI() {
		/*
		 * hier werden alle möglichen Constraint-typen dem Combo eingetragen
		 */
		for (int x = 0; x < NavExpConstants.CONSTRAINT_TYPES.length; x++) {
			this.typeCombo.add(NavExpConstants.CONSTRAINT_TYPES[x]);
		}
		typeCombo.select(0);
		if (this.isEdit) {
			this.dialogShell.setText(this.title);
			this.contextName.setText(context_name);
			this.contextTyp.setText(context_type);
			this.text1.setText(this.name);
			if (this.type.equals("INV")) {
				this.typeCombo.select(0);
			} else {
				if (this.type.equals("PRE")) {
					this.typeCombo.select(1);
				} else {
					this.typeCombo.select(2);
				}
			}
		}
	}

	protected void okButtonMouseDown(MouseEvent evt) {
		this.name = this.text1.getText();
		this.context_name = this.contextName.getText();
		this.context_type = this.contextTyp.getText();
		// The chosen entry is stored trimmed of surrounding whitespace.
		this.type = this.typeCombo.getItem(
				this.typeCombo.getSelectionIndex()).trim();

		// Only the context type is required. The name and context name may be empty, and a type of
		// only spaces passes because the length is not trimmed. On failure, the dialog stays open
		// with the entered values kept in the fields.
		if (context_type.length() == 0) {
			MessageBox msg = new MessageBox(this.dialogShell, SWT.OK
					| SWT.ICON_INFORMATION);
			msg.setText("Dialog nicht vollständig");
			msg
					.setMessage("Sie müssen mindestens einen Contexttyp angeben");
			msg.open();
			return;
		}
		// Example: "INV" or "inv" gives true, and "PRE" gives false.
		isClassifier = type.toLowerCase().equals("inv");

		// Cleared only here, after the check, so that closing the window counts as Cancel.
		isCancelled = false;
		dialogShell.close();

	}

	public boolean isCancelled() {
		return isCancelled;
	}

	/**
	 * The fields may already hold values written by a rejected okButtonMouseDown, so callers
	 * should check isCancelled first.
	 */
	protected void button1MouseDown(MouseEvent evt) {
		this.isCancelled = true;
		dialogShell.close();

	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isClassifier() {
		return isClassifier;
	}

	protected void condButtonWidgetSelected(
			org.eclipse.swt.events.SelectionEvent evt) {
	}

	public String getContext_name() {
		return context_name;
	}

	public String getContext_type() {
		return context_type;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Must be set before open, because postInitGUI reads it only once.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Compared only in postInitGUI in edit mode, and replaced by the combo value when OK is
	 * accepted.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
