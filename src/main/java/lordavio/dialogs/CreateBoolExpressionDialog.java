/*
 * Modal SWT dialog for picking a boolean operator, or, xor or implies, from a read-only combo and
 * for ticking vertical alignment. open creates the widgets, places them, fills the combo through
 * postInitGUI and blocks until the shell is disposed; the OK handler copies the chosen index and
 * checkbox state into fields that the getters return afterwards.
 */
package lordavio.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CreateBoolExpressionDialog extends Dialog {
   
   private Button isVertikal;	
   private Label name;
   private Combo boolOperation;
   private Button cancel;
   private Button Ok;
   private Shell dialogShell;
   private boolean cancelled = true;
   /**
    * Index into the combo entries in the order postInitGUI adds them: 0 or, 1 xor, 2 implies.
    */
   private int operation = 0;
   private boolean isSelected = false;
	
	public CreateBoolExpressionDialog(Shell parent, int style) {
		super(parent, style);
		
	}

	/**
	 * Open the dialog and block until it is closed
	 */
	
	public void open(){
        try{
        	// The hook runs before the shell exists, so an override cannot touch any widget here.
        	this.preInitGUI();
            Shell parent = getParent(); 
            dialogShell = new Shell(parent, SWT.DIALOG_TRIM
                                          | SWT.APPLICATION_MODAL);
            // Any text from getText is replaced by the fixed title set further down.
            dialogShell.setText(getText());
            {
            	Ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
            }
            {
            	cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
            }
            {
            	boolOperation = new Combo(dialogShell, SWT.READ_ONLY);
            }
            {
            	name = new Label(dialogShell, SWT.NONE);
            }
            {
            	isVertikal = new Button(dialogShell, SWT.CHECK | SWT.LEFT);
            }
        	{
        		dialogShell.setText("Create a bool expression");
        		dialogShell.setSize(184, 169);
        	}
        	{
        		Ok.setText("Ok");
        		Ok.setSize(new Point(70, 29));
        		// setBounds sets the size as well, so it overrides the setSize just before; the
        		// same holds for the other widgets.
        		Ok.setBounds(new Rectangle(14, 98, 70, 29));
        		Ok.addMouseListener(new MouseAdapter() {
        			public void mouseDown(MouseEvent evt) {
        				OkMouseDown(evt);
        			}
        		});
        	}
        	{
        		cancel.setText("Cancel");
        		cancel.setSize(new Point(60, 30));
        		cancel.setBounds(new Rectangle(93, 98, 60, 30));
        		cancel.addMouseListener(new MouseAdapter() {
        			public void mouseDown(MouseEvent evt) {
        				cancelMouseDown(evt);
        			}
        		});
        	}
        	{
        		boolOperation.setSize(new Point(93, 21));
        		boolOperation.setBounds(new Rectangle(15, 38, 117, 21));
        	}
        	{
        		name.setText("Operation");
        		name.setSize(new Point(109, 15));
        		name.setBounds(new Rectangle(18, 14, 109, 15));
        	}
        	{
        		isVertikal.setText("vertical alignment");
        		isVertikal.setSize(new Point(139, 30));
        		isVertikal.setBounds(new Rectangle(16, 63, 139, 30));
        	}
            dialogShell.setLayout(null);
	        // computeTrim turns a 184 by 143 client area into the outer size including borders and
	        // title, replacing the earlier 184 by 169.
	        Rectangle bounds = 
	            dialogShell.computeTrim(0,0,184,143);
	        dialogShell.setSize(bounds.width, bounds.height);
	        
	        // Must come after the combo is created and before open, so the dialog appears with the
	        // first entry selected.
	        this.postInitGUI();

            dialogShell.open();
            Display display = dialogShell.getDisplay();
            while (!dialogShell.isDisposed()) {
                if (!display.readAndDispatch())
                    display.sleep();
            }

          } catch (Exception e) {
          	e.printStackTrace();
        }
	}
	
	
	/**
	 * 
	 * @return true if the dialog was cancelled
	 */
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	/**
	 * Hook called before the widgets are created.
	 *
	 */
	
	public void preInitGUI(){
		
	}
	
	/**
	 * Fills the operation combo after the widgets are created.
	 *
	 */
	
	public void postInitGUI(){
		boolOperation.add("or");
		boolOperation.add("xor");
		boolOperation.add("implies");
		// With index 0 selected in a read-only combo, OK reads an index from 0 to 2.
		boolOperation.select(0);
	}
	
	/**
	 * Stays 0, the same as "or", when OK was not pressed. Closing from the window trim leaves
	 * isCancelled true, as Cancel does.
	 */
	public int getOperation(){
		return operation;
	}

	protected void OkMouseDown(MouseEvent evt) {
		// Both values are read before close, because closing disposes the combo and checkbox.
		operation = boolOperation.getSelectionIndex();
		isSelected = isVertikal.getSelection();
		cancelled = false;
		dialogShell.close();
	}

	protected void cancelMouseDown(MouseEvent evt){ 
		cancelled = true;
		dialogShell.close();
	}

	/**
	 * @return true if the button "vertical alignment" was selected
	 */
	public boolean isSelected() {
		return isSelected;
	}
}
