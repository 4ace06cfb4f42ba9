/*
 * Asks for a single parameter name and type in a modal SWT window and returns them as a
 * two-element Vector with the name first. A caller can preload a pair with setParameter before
 * open, and postInitGUI then copies it into the text fields. open blocks in its event loop until
 * OK or Cancel closes the shell, after which isCancelled and getParameter report the outcome. OK
 * builds a new vector from the fields, while Cancel or a title-bar close leaves parameter as it
 * was.
 */
package lordavio.dialogs;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ParameterDialog extends Dialog {
	
	private Button cancel;
	private Button ok;
	private Label pType;
	private Label Parametername;
	private Text parameterType;
	private Text parameterName;
	private Shell dialogShell;
	private lordavio.dialogs.NewMethodDialog methodDialog;
	/**
	 * Starts true, so closing the window from its title bar reports a cancel.
	 */
	private boolean cancelled = true;
	
	public ParameterDialog(Shell parent, int style,lordavio.dialogs.NewMethodDialog dia) {
		super(parent, style);
		methodDialog = dia;
	}

	public void open() {
		try {
			preInitGUI();
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialogShell.setText(getText());
			parameterName = new Text(dialogShell, SWT.NONE);
			parameterType = new Text(dialogShell, SWT.NONE);
			Parametername = new Label(dialogShell, SWT.NONE);
			pType = new Label(dialogShell, SWT.NONE);
			ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			dialogShell.setText("Methodenparameter erstellen");
			dialogShell.setSize(265, 154);
			parameterName.setSize(new org.eclipse.swt.graphics.Point(97, 20));
			parameterName.setBounds(new org.eclipse.swt.graphics.Rectangle(114, 12, 103, 20));
			parameterType.setSize(new org.eclipse.swt.graphics.Point(95, 22));
			parameterType.setBounds(new org.eclipse.swt.graphics.Rectangle(115, 47, 101, 22));
			Parametername.setText("name of parameter");
			Parametername.setBounds(10, 12, 94, 17);
			pType.setText("type of parameter");
			pType.setBounds(10, 50, 103, 19);
			ok.setText("OK");
			ok.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			ok.setBounds(new org.eclipse.swt.graphics.Rectangle(10, 82, 60, 30));
			ok.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					okMouseDown(evt);
				}
			});
			cancel.setText("Cancel");
			cancel.setSize(new org.eclipse.swt.graphics.Point(60, 30));
			cancel.setBounds(new org.eclipse.swt.graphics.Rectangle(86, 82, 60, 30));
			cancel.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
				public void mouseDown(org.eclipse.swt.events.MouseEvent evt) {
					cancelMouseDown(evt);
				}
			});
			dialogShell.setLayout(null);
			// computeTrim sizes the shell for a 265x118 client area and replaces the earlier
			// setSize, so the buttons, which end at y=112, fit.
			Rectangle bounds = dialogShell.computeTrim(0,0,265,118);
			dialogShell.setSize(bounds.width,bounds.height);
			postInitGUI();
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Blocks until okMouseDown, cancelMouseDown or the title-bar close button disposes the
			// shell.
			while(!dialogShell.isDisposed()) {
				if(!display.readAndDispatch())
					display.sleep();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void preInitGUI() {}
	/**
	 * Runs after the text fields exist; a null parameter, as for a new pair, leaves them blank.
	 */
	public void postInitGUI() {
		if (parameter != null){
			parameterName.setText((String) parameter.elementAt(0));
			parameterType.setText((String) parameter.elementAt(1));
		}
	}
	/**
	 * Null until setParameter or okMouseDown assigns it; okMouseDown always stores exactly two
	 * Strings, name then type.
	 */
	Vector parameter = null;
	/**
	 * Empty fields are accepted, and the text is stored as typed without trimming, in a new
	 * vector, so a vector passed to setParameter is left unchanged.
	 */
	protected void okMouseDown(MouseEvent evt) {
		String name = parameterName.getText();
		String typ = parameterType.getText();
		
		parameter = new Vector();
		parameter.add(name);
		parameter.add(typ);
		
		cancelled = false;
		dialogShell.close();
	}
	protected void cancelMouseDown(MouseEvent evt) {
		cancelled = true;
		dialogShell.close();
	}
	public Vector getParameter(){
		return parameter;
	}
	public void setParameter(Vector vector){
		parameter = vector;
	}
	public boolean isCancelled(){
		return cancelled;
	}
}
