package lordavio.dialogs;

import VOCLModel.ClassifierNode;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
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
import org.eclipse.swt.widgets.Text;

import lordavio.model.NavExpConstants;

/**
 * NewAttributeDialog Dialog zum Erstellen eines neuen Attributs, bei dem man
 * den Namen, den Typ und den Wert bzw. die Variable des Attributs angeben
 * kann, bzw. zum Editieren eines bereits existierenden.
 */
public class NewAttributeDialog extends Dialog {

	private Combo booleanCombo;
	private Combo typeCombo;
	private Text valueText;
        private Button varButton;
	private Text variableText;
        private Button attributeValueButton;
	private Text nameText;

	private Button cancel;
	private Button Ok;
	private Label Typ;
	private Label Name;
	private Shell dialogShell;

	// true, wenn der Dialog mit Cancel beendet wurde
	private boolean isCancelled = true;

	// ein paar Defaultwerte
	String attrName = "";

	String attrType = "";

	String attrValue = "";

	String attrVarName = "";

	// speichert den aktuellen Typindex, der gebraucht wird um ein evt. BooleanCombo anzuzeigen
	int typeIndex;

	// Referenz auf den aufrufenden Dialog, um z.B. die vorhandenen Attribute
	// und die NavExp abfragen zu können.
	private AttributeDialogInterface parentDialog;

	private boolean editModus = false;

	/**
	 * Constructor NewAttributeDialog
	 * 
	 * Hier wird der Dialog mit dem übergebenen parentShell als parent erzeugt,
	 * außerdem wird der aufrufende Dialog gespeichert, um Zugriff auf die
	 * Attribute und die NavExp haben zu können, und der editModus gesetzt.
	 * 
	 * @param parent
	 * @param style
	 */
	public NewAttributeDialog(Shell parent, int style, AttributeDialogInterface parentDialog,
			boolean editModus) {
		super(parent, style);
		this.editModus = editModus;
		this.parentDialog = parentDialog;
	}

	/**
	 * open Mit open wird der Dialog dargestellt.
	 */
	public void open() {
		try {
			preInitGUI();
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM
					| SWT.APPLICATION_MODAL | SWT.WRAP);
			dialogShell.setText(getText());
			nameText = new Text(dialogShell, SWT.NONE);
			Name = new Label(dialogShell, SWT.NONE);
			Typ = new Label(dialogShell, SWT.NONE);
			Ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			attributeValueButton = new Button(dialogShell, SWT.RADIO | SWT.LEFT);
                        variableText = new Text(dialogShell, SWT.NONE);
			varButton = new Button(dialogShell, SWT.RADIO | SWT.LEFT);
			typeCombo = new Combo(dialogShell, SWT.NONE);
			valueText = new Text(dialogShell, SWT.NONE);
			booleanCombo = new Combo(dialogShell, SWT.READ_ONLY);

			dialogShell.setText("Definition of an attribute");
			dialogShell.setSize(304, 189);

			nameText.setSize(new Point(114, 20));
			nameText.setBounds(new Rectangle(156, 20, 120, 20));

			Name.setText("attribute name:");
			Name.setAlignment(SWT.RIGHT);
			Name.setSize(new Point(100, 20));
			Name.setBounds(new Rectangle(51, 20, 100, 20));

			Typ.setText("attribute type:");
			Typ.setAlignment(SWT.RIGHT);
			Typ.setSize(new Point(90, 20));
			Typ.setBounds(new Rectangle(59, 53, 90, 20));

			Ok.setText("Ok");
			Ok.setSize(new Point(60, 30));
			Ok.setBounds(new Rectangle(136, 149, 60, 30));
			Ok.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					OkMouseDown(evt);
				}
			});

			cancel.setText("Cancel");
			cancel.setSize(new Point(60, 30));
			cancel.setBounds(new Rectangle(216, 150, 60, 30));
			cancel.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent evt) {
					cancelMouseDown(evt);
				}
			});

			attributeValueButton.setText("value");
			attributeValueButton.setSelection(true);
			attributeValueButton.setSize(new Point(63, 23));
			attributeValueButton.setBounds(new Rectangle(78, 78, 63, 23));
			attributeValueButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					attributeValueButtonWidgetSelected(evt);
				}
			});

			variableText.setSize(new Point(114, 20));
			variableText.setEnabled(true);
			variableText.setBounds(new Rectangle(156, 110, 120, 20));

			varButton.setText("variable");
			varButton.setSize(new Point(63, 23));
			varButton.setBounds(new Rectangle(78, 106, 63, 23));
			varButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					varButtonWidgetSelected(evt);
				}
			});

			typeCombo.setSize(new Point(95, 21));
			typeCombo.setBounds(new Rectangle(155, 50, 120, 21));
			typeCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					typeComboWidgetSelected(evt);
				}
			});

			valueText.setSize(new Point(114, 20));
			valueText.setBounds(new Rectangle(154, 79, 120, 20));

			booleanCombo.setSize(new Point(95, 21));
			booleanCombo.setEnabled(true);
			booleanCombo.setBounds(new Rectangle(155, 79, 120, 21));

			// With no layout, the fixed setBounds positions above stay as given.
			dialogShell.setLayout(null);
			// computeTrim turns the 304x189 client area into the outer shell size including title
			// bar and borders.
			Rectangle bounds = dialogShell.computeTrim(0, 0, 304, 189);
			dialogShell.setSize(bounds.width, bounds.height);
			postInitGUI();
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Modal event loop: open blocks until the shell is disposed, so the getters give the
			// final values once open returns.
			while (!dialogShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
		} catch (Exception e) {
			// A failure while building or running the dialog is printed and closes the shell, so
			// open returns with the dialog cancelled.
			e.printStackTrace();
			if (dialogShell != null && !dialogShell.isDisposed())
				dialogShell.dispose();
		}
	}

	/**
	 * preInitGUI wird vor dem Erzeugen der SWT-Elemente aufgerufen.
	 */
	public void preInitGUI() {
	}

	/**
	 * postInitGUI wird nach dem Erzeugen der SWT-Elemente und vor dem Öffnen
	 * des Dialoges aufgerufen, z.B. wenn wir schon einen Typ besitzen und
	 * diesen lediglich nurnoch editieren müssen. In postInitGUI werden die
	 * SWTElemente des Dialogs gefüllt.
	 */
	public void postInitGUI() {
		// Reset so that a dialog opened again starts from the first type unless attrType matches.
		typeIndex=0;
		booleanCombo.add("TRUE");
		booleanCombo.add("FALSE");
		nameText.setText(attrName);

		// befüllen mit den Typen
		for (int x = 0; x < NavExpConstants.TYPES.length; x++)
			typeCombo.add(NavExpConstants.TYPES[x]);
		
		// fügt die Typen der ClassifierNodes der NavExp hinzu
                if (parentDialog.getNavExp()!=null){
                    // Classifier types are appended after the fixed TYPES entries. Indices below
                    // TYPES.length therefore always mean the constant types, and higher ones mean
                    // class types.
                    Iterator i = parentDialog.getNavExp().getClassifierNode().iterator();
                    while(i.hasNext()){
                        ClassifierNode classnode = (ClassifierNode) i.next();
                        typeCombo.add(classnode.getType());
                    }
                }

		// sucht nach dem passenden Index für attrType
		for(int x=0; x<typeCombo.getItemCount();x++){
			String tmpName=typeCombo.getItem(x);
                        if(tmpName.equals(attrType)==true){
				typeIndex=x;
			}
		}
		typeCombo.select(typeIndex);

		valueText.setText(attrValue);
		variableText.setText(attrVarName);
		// Any value other than "FALSE", including an empty one, preselects TRUE at index 0.
		booleanCombo.select((attrValue.equals("FALSE")?1:0));
		
		// The variable field starts hidden and is shown only when a variable name is preset;
		// otherwise the type shows either the boolean combo or the value field.
		variableText.setVisible(false);
		boolean showVarRadioButton = !attrVarName.equals("");
		if (showVarRadioButton) {
			varButton.setSelection(showVarRadioButton);

			booleanCombo.setVisible(!showVarRadioButton);
			variableText.setVisible(showVarRadioButton);
			valueText.setVisible(!showVarRadioButton);

		} else {
			booleanCombo.setVisible(typeIndex == NavExpConstants.TYPE_BOOLEAN);
			valueText.setVisible(typeIndex != NavExpConstants.TYPE_BOOLEAN);
		}
		attributeValueButton.setSelection(!showVarRadioButton);
	}
	
	/**
	 * varDecExistButHasDifferentType prüft, ob eine Variable mit diesem Namen
	 * und einem anderen Typ bereits vorhanden ist. In diesem Fall wird eine Warnung
	 * angezeigt, um <b> doppelte Variablennamen mit verschiedenen Typen zu verhindern.</b>
	 * Gesucht wird in den Variablendeklarationen der NavExp und in allen
	 * bisherigen Attributen.
	 * @param varName Variablenname
	 * @param varType Variablentyp
	 * @return
	 */
	private boolean varDecExistButHasDifferentType(String varName, String varType){
            // Without a NavExp neither the declarations nor the attributes are searched, and the
            // method returns false.
            if (parentDialog.getNavExp()!=null) {
                Iterator i = parentDialog.getNavExp().getVariableDeclaration().iterator();
                while(i.hasNext()){
                    VariableDeclaration vardeclare = (VariableDeclaration) i.next();
                    // A hit needs the same variable name with a different type.
                    if (vardeclare.getVarName().equals(varName)&&(!vardeclare.getType().equals(varType)))
                        return true;
                }

		// je Attribut 4 Einträge: Name, Typ, ..., Variablenname
		Vector attr = parentDialog.getAttributes();
		// Attributes are stored flat, four entries per attribute: x is the name, x+1 the type and
		// x+3 the variable name. The vector size must be a multiple of four, or get throws
		// ArrayIndexOutOfBoundsException.
		for(int x=0;x<attr.size();x=x+4){
			String tmpName=(String)attr.get(x+3);
			String tmpType=(String)attr.get(x+1);
			if(tmpName.equals(varName)&&!tmpType.equals(varType))
				return true;
		}}
		return false;
	}
	
/**
 * attrNameAlreadyExists überprüft den Attributnamen auf dessen
 * Eindeutigkeit unter den bisherigen Attributen. Im editModus wird nicht
 * geprüft.
 * 
 * @param name Attributname
 * @return
 */
	private boolean attrNameAlreadyExists(String name){
		// In editModus no uniqueness check is done, so an edited attribute may keep its own name.
		if(!(editModus)){
			Vector attr = parentDialog.getAttributes();
			for(int x=0;x<attr.size();x=x+4){
				String existingName=(String)attr.get(x);
				// This compares with the field attrName, not the parameter. OkMouseDown sets the
				// field to the entered name just before calling, so both hold the same text.
				if(existingName.equals(attrName)){
					return true;
				}
			}
		}else return false;
		return false;
	}

	/**
	 * OkMouseDown Hier wird bei einem klick auf der Button Ok geprüft, ob das
	 * angegebene Attribut gültig ist.
	 * <ul>
	 * <li>Wurde ein eindeutiger Attributname angegeben ?</li>
	 * <li>Existiert die Variable bereits mit einem anderen Typ ?</li>
	 * <li>Wurden Name, Typ und Wert bzw. Variable angegeben ?</li>
	 * </ul>
	 * 
	 * @param evt
	 */
	protected void OkMouseDown(MouseEvent evt) {
		MessageBox msg;
		// The entered name is stored before attrNameAlreadyExists runs, because that method reads
		// the field.
		attrName=nameText.getText();
		attrType=typeCombo.getText();
		// Abfrage ob bereits dieser Attributname existiert
		if(attrNameAlreadyExists(attrName)){
			msg=new MessageBox(dialogShell,SWT.ICON_INFORMATION | SWT.OK);
			msg.setMessage("Attributname existiert bereits, bitte ändern Sie den Attributnamen.");
			msg.open();
			return;
		}else{
			if(varButton.getSelection()){
				attrVarName=variableText.getText();
                                if( varDecExistButHasDifferentType(attrVarName,attrType)){
                                    msg=new MessageBox(dialogShell,SWT.ICON_INFORMATION | SWT.OK);
                                    msg.setText("Doppelter VariablenName");
                                    msg.setMessage("Die VariableName existiert bereits in diesem Kontext mit einem anderen Typ, bitte wählen Sie einen anderen Namen oder den richtigen Typ.");
                                    msg.open();
                                    return;
                                }
				// The value is cleared so that only one of attrValue and attrVarName is non-empty
				// after Ok.
				attrValue="";
			}else{
				//übernehme den Wert der Combobox nur wenn der Typ BOOL ist (index 2)
				int index=typeCombo.getSelectionIndex();
				// Index 2 is the boolean type. postInitGUI always selects entry 0 or 1 of
				// booleanCombo, so the selection index is valid here.
				if(index == NavExpConstants.TYPE_BOOLEAN)
					attrValue=booleanCombo.getItem(booleanCombo.getSelectionIndex());
				else
					attrValue=valueText.getText();
				// The variable name is cleared so that callers see only the value.
				attrVarName="";
			}}
		// prüft, ob die Felder gefüllt sind.
		if(attrName.equals("")||attrType.equals("")||(attrValue.equals("")&&attrVarName.equals("")))
			{
				msg=new MessageBox(dialogShell,SWT.ICON_INFORMATION | SWT.OK);
				msg.setMessage("Bitte geben Sie einen gültigen Attributnamen, -typ und -wert bzw. Variable an.");
				msg.open();
				return;
			}
		// Callers read isCancelled after open returns, to tell Ok from Cancel.
		isCancelled = false;
		dialogShell.close();
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public void setValue(String value) {
		attrValue = value;
	}
	
	public void setVarName(String varName) {
		this.attrVarName = varName;
	}
	
	public String getVarName() {
		return this.attrVarName;
	}
	
	public void setName(String name) {
		attrName = name;
	}

	public void setType(String type) {
		attrType = type;
	}

	public String getValue() {
		return attrValue;
	}

	public String getName() {
		return attrName;
	}

	public String getType() {
		return attrType;
	}

	/**
	 * cancelMouseDown Ein Klick auf die Cancel Button, darauf setzen wir nur
	 * isCancelled auf true und schließen den Dialog.
	 * 
	 * @param evt
	 */
	protected void cancelMouseDown(MouseEvent evt) {
		isCancelled = true;
		dialogShell.close();
	}

	/**
	 * typeComboWidgetDefaultSelected Keine Aktion.
	 * 
	 * @param evt
	 */
	protected void typeComboWidgetDefaultSelected(SelectionEvent evt) {
	}

	/**
	 * typeComboWidgetSelected Wird ausgelöst, wenn in den TypeCombo etwas
	 * ausgewählt wurde. Ist value gewählt, setzen wir das Bool Feld auf
	 * sichtbar, falls Typ Boolean (index 2) ausgewählt wurde, und verstecken
	 * das Textfeld. Falls Typ eine andere ist, verstecken wir das Bool Feld und
	 * zeigen das Textfeld. Bei einem Klassentyp wird variable gewählt.
	 * 
	 * @param evt
	 */
	protected void typeComboWidgetSelected(SelectionEvent evt) {
		typeIndex=typeCombo.getSelectionIndex();
		if( attributeValueButton.getSelection()) {
			boolean showBoolean = typeIndex == NavExpConstants.TYPE_BOOLEAN;
			booleanCombo.setVisible(showBoolean);
			valueText.setVisible(!showBoolean);
			
			// Indices from TYPES.length on are the ClassifierNode types added in postInitGUI.
			if(typeIndex >= NavExpConstants.TYPES.length)
				varButtonWidgetSelected(evt);
		}
	}
	
	/**
	 * attributeValueButtonWidgetSelected variableText verstecken, da Value
	 * ausgewählt ist, und je nach Typindex entweder booleanCombo anzeigen,
	 * wenn der Typ boolean ist, oder valueText anzeigen.
	 * 
	 * @param evt
	 */
	protected void attributeValueButtonWidgetSelected(SelectionEvent evt) {
		// bei Klassentypen ist kein direkter Wert möglich, variable bleibt gewählt
		if(typeIndex >= NavExpConstants.TYPES.length) {
			varButtonWidgetSelected(evt);
			return;
		}
		// Radio buttons set from code do not clear each other in SWT, so both selections are set
		// explicitly.
		varButton.setSelection(false);
		attributeValueButton.setSelection(true);
		variableText.setVisible(false);
		valueText.setVisible(typeIndex != NavExpConstants.TYPE_BOOLEAN);
		booleanCombo.setVisible(typeIndex == NavExpConstants.TYPE_BOOLEAN);
	}
	
	/**
	 * varButtonWidgetSelected valueText und booleanCombo verstecken, da nun
	 * variableButton gewählt ist, und variableText anzeigen.
	 * 
	 * @param evt
	 */
	protected void varButtonWidgetSelected(SelectionEvent evt) {
		// Both radio selections are set by hand, because a programmatic setSelection does not
		// deselect the sibling.
		attributeValueButton.setSelection(false);
		varButton.setSelection(true);
		variableText.setVisible(true);
		valueText.setVisible(false);
		booleanCombo.setVisible(false);

	}
}
