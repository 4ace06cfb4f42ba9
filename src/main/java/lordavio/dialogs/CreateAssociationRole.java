/*
 * Modal SWT dialog that shows the source and target roles with an arrow between them and asks for
 * a name. Callers pass the roles through setSource and setTarget before open, which builds the
 * widgets, copies the role strings into the labels and blocks until the shell is disposed.
 * Afterwards getTargetName and isCancelled report the outcome; only the OK button clears the
 * cancelled flag and stores the typed text.
 */
package lordavio.dialogs;

import VOCLModel.ClassifierNode;

import com.cloudgarden.resource.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateAssociationRole extends Dialog {

    Shell dialogShell;

    private Button Ok;

    private Button Cancel;

    private Label arrow;

    private Label target;

    private Label source;

    Text targetName;

    String assoTargetName = ""; //$NON-NLS-1$
    /**
     * Starts true, so closing the window from its trim counts as a cancel just like the Cancel
     * button.
     */
    boolean isCancelled = true;

    /**
     * Standalone launch: the roles are never set, so both labels end up empty.
     */
    public static void main(String[] args) {
        try {
            Display display = Display.getDefault();
            Shell shell = new Shell(display);
            CreateAssociationRole inst = new CreateAssociationRole(shell, SWT.NULL);
            inst.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CreateAssociationRole(Shell parent, int style) {
        super(parent, style);
    }

    public void open() {
        try {
            Shell parent = getParent();
            dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);

            {
            	//Register as a resource user - SWTResourceManager will
            	//handle the obtaining and disposing of resources
            	SWTResourceManager.registerResourceUser(dialogShell);
            	// With a null layout each widget is placed only by its setBounds call, and the
            	// setSize that follows pack fixes the shell at 337 by 202.
            	dialogShell.setLayout(null);
            	dialogShell.layout();
            	dialogShell.pack();
            	dialogShell.setSize(337, 202);
            	dialogShell.setText("Create an AssociationRole"); //$NON-NLS-1$
            }
            {
                Ok = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
                Ok.setText("OK");
                Ok.setBounds(170, 130, 60, 30);

                Ok.addMouseListener(new MouseAdapter() {
                    public void mouseDown(MouseEvent evt) {
                        // The text is read before close, because closing the shell disposes the
                        // Text widget.
                        assoTargetName = targetName.getText();
                        isCancelled = false;
                        dialogShell.close();
                    }
                });
            }
            {
                Cancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
                Cancel.setText("Cancel");
                Cancel.setBounds(245, 130, 60, 30);
                Cancel.addMouseListener(new MouseAdapter() {
                    public void mouseDown(MouseEvent evt) {
                        isCancelled = true;
                        dialogShell.close();
                    }
                });
            }
            {
                targetName = new Text(dialogShell, SWT.NONE);
                targetName.setBounds(160, 22, 84, 24);
                targetName.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
            }
            {
                arrow = new Label(dialogShell, SWT.NONE);
                arrow.setText("----------------------------------->");
                arrow.setBounds(33, 59, 218, 18);
                arrow.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
            }
            {
                source = new Label(dialogShell, SWT.NONE);
                source.setText("s");
                source.setBounds(10, 80, 111, 30);
                source.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
            }
            {
                target = new Label(dialogShell, SWT.NONE);
                target.setText("target");
                target.setBounds(196, 80, 128, 30);
                target.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false));
            }
            dialogShell.open();
            // Runs after the labels exist; it overwrites their placeholder texts with the strings
            // prepared by setSource and setTarget.
            postInit();
            Display display = dialogShell.getDisplay();
            // Blocks the caller until OK, Cancel or the window trim closes the shell.
            while (!dialogShell.isDisposed()) {
                if (!display.readAndDispatch())
                    display.sleep();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postInit() {
        source.setText(sourceRole);
        target.setText(targetRole);
    }

    private String sourceRole = ""; //$NON-NLS-1$
    private String targetRole = ""; //$NON-NLS-1$

    /**
     * The variable's type wins over the role's own type when a variable exists; a role with
     * variable p of type Person gives "p : Person", one without a variable gives " : Person".
     */
    private String getRoleName(ClassifierNode role) {
        String type = role.getType();
        String name = ""; //$NON-NLS-1$
        if (role.getClassifierVar() != null) {
            name = role.getClassifierVar().getVarName();
            type = role.getClassifierVar().getType();
        }
        return name + " : " + type;
    }

    /**
     * Must be called before open, since the label text is copied only once, in postInit.
     */
    public void setSource(ClassifierNode role) {
        sourceRole = getRoleName(role);
    }

    public void setTarget(ClassifierNode role) {
        targetRole = getRoleName(role);
    }

    public String getTargetName() {
        return assoTargetName;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

}
