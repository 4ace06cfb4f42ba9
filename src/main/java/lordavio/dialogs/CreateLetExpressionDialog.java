/*
 * Shows a modal SWT dialog that asks for a variable name, a type and a vertical-alignment choice,
 * and keeps the entered values for the caller to read after open() returns. open() places the
 * widgets at fixed pixel positions and then runs its own event loop, so the call blocks until the
 * dialog shell is disposed. Pressing the mouse on Ok reads all three inputs but closes the dialog
 * only when both text fields are non-empty. Any other way out leaves cancelled true, so callers
 * check isCancelled() before using the getters.
 */
package lordavio.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateLetExpressionDialog extends org.eclipse.swt.widgets.Dialog  {

	private Shell dialogShell;
	private Label label1;
	private Label label4;
	private Text typeText;
	private Text varNameText;
	private	Button isVertikal;
	private Button cancel;
	private Button Ok;
	
	private String varName;
	private String type;
	/**
	 * Starts true so that Cancel, the window's close box, or a failure inside open() all read as a
	 * cancel.
	 */
	private boolean cancelled = true;
	private boolean isVertical;
	
	public CreateLetExpressionDialog(org.eclipse.swt.widgets.Shell parent, int style) {
	   super(parent, style);	  
	}

	public void open() {
			try {
				preInitGUI();
				Shell parent = getParent();
				dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
				// The title set here is replaced by the fixed title set further down.
				dialogShell.setText(getText());
				
				{
					Ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);					
				}
				{
					cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
				}
				{
					isVertikal = new Button(dialogShell, SWT.CHECK | SWT.LEFT);
				}
				{
					varNameText = new Text(dialogShell, SWT.NONE);
				}
				{
					typeText = new Text(dialogShell, SWT.NONE);
				}
				{
					label4 = new Label(dialogShell, SWT.NONE);
				}
				{
					label1 = new Label(dialogShell, SWT.NONE);
				}

				dialogShell.setText("Create a Let-In-Expression");
				dialogShell.setSize(220, 175);
				{					
					Ok.setText("Ok");
					Ok.setSize(new org.eclipse.swt.graphics.Point(70, 29));
					Ok
						.setBounds(new org.eclipse.swt.graphics.Rectangle(13, 113, 70, 29));
					Ok.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							
							OkWidgetSelected(evt);
						}
					});
					Ok.addMouseListener(new MouseAdapter() {
						public void mouseDown(MouseEvent evt) {
							
							OkMouseDown(evt);
						}
					});
				}
				{										
					cancel.setText("Cancel");
					cancel.setSize(new org.eclipse.swt.graphics.Point(60, 30));
					cancel
						.setBounds(new org.eclipse.swt.graphics.Rectangle(93, 112, 60, 30));
					cancel.addMouseListener(new MouseAdapter() {
						public void mouseDown(MouseEvent evt) {
							
							cancelMouseDown(evt);
						}
					});
				}
				{
					isVertikal.setText("vertical alignment");
					isVertikal.setSize(new org.eclipse.swt.graphics.Point(139, 22));
					isVertikal.setBounds(new org.eclipse.swt.graphics.Rectangle(14, 85, 139, 22));
				}
				{
					varNameText.setSize(new org.eclipse.swt.graphics.Point(115, 16));
					varNameText.setBounds(new org.eclipse.swt.graphics.Rectangle(68, 18, 121, 16));
				}
				{
					typeText.setSize(new org.eclipse.swt.graphics.Point(115, 16));
					typeText.setBounds(new org.eclipse.swt.graphics.Rectangle(67, 52, 121, 16));
				}
				{
					label4.setText("Type:");
					label4.setSize(new org.eclipse.swt.graphics.Point(45, 17));
					label4.setBounds(new org.eclipse.swt.graphics.Rectangle(19, 51, 45, 17));
				}
				{
					label1.setText("Variable:");
					label1.setSize(new org.eclipse.swt.graphics.Point(45, 17));
					label1.setBounds(new org.eclipse.swt.graphics.Rectangle(17, 17, 45, 17));
				}				
				
				{
					// With no layout, the setBounds calls alone decide where each widget sits and
					// how large it is.
					dialogShell.setLayout(null);
				}
				{
					// size the shell so that its client area is 220 x 153
					Rectangle bounds = dialogShell.computeTrim(0, 0, 220, 153);
					// This replaces the 220 x 175 size set earlier, so the outer size now depends
					// on the platform's trim.
					dialogShell.setSize(bounds.width, bounds.height);
				}

				postInitGUI();
				dialogShell.open();
				Display display = dialogShell.getDisplay();
				// open() does not return until close() in one of the handlers, or the window's
				// close box, disposes the shell.
				while (!dialogShell.isDisposed()) {
					if (!display.readAndDispatch())
						display.sleep();
				}

			} catch (Exception e) {
				// Errors are only printed, so open() still returns normally and cancelled keeps
				// its value.
				e.printStackTrace();
			}
		}
	protected void cancelMouseDown(org.eclipse.swt.events.MouseEvent evt) {
		cancelled = true;
		dialogShell.close();
	}
   
	/**
	 * Selection events do nothing; the dialog is accepted only through the mouse-down handler
	 * below.
	 */
	protected void OkWidgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
	
	}
	
	protected void OkMouseDown(org.eclipse.swt.events.MouseEvent evt) {
		// The fields are read on every press, so after a rejected Ok followed by Cancel the
		// getters return those rejected values even though isCancelled() is true.
		varName = varNameText.getText();
		type = typeText.getText();
		isVertical = isVertikal.getSelection();		
		// For example, a variable of "x" with an empty type shows the message box, and the dialog
		// stays open with cancelled unchanged.
		if(!type.equals("") && !varName.equals("")){
			// Cleared only here, so that closing the window counts as Cancel.
			cancelled = false;
			dialogShell.close();
		}else{
			MessageBox msg = new MessageBox(dialogShell, SWT.OK | SWT.ICON_INFORMATION);
			msg.setMessage("Bitte geben Sie eine vollständige Variablendefinition an.");
			msg.open();
		}
		
	}
	public String getVarName() {
		return varName;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean isVertical() {
		return isVertical;
	}

	public void preInitGUI(){
		  
	}
	   
	public void postInitGUI(){
		   
	}
   
	public static void main(String[] args) {	
		showGUI();
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Creates a parent shell on the default display that is never opened, runs the dialog on it,
	 * and discards the entered values once open() returns.
	 */
	public static void showGUI(){

		try{
			Display display = Display.getDefault();			
			Shell shell = new Shell(display);
			CreateLetExpressionDialog inst = new CreateLetExpressionDialog(shell, SWT.NULL);
			inst.open();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
