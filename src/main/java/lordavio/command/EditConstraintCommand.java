package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.NewConstraintDialog;
import lordavio.model.VOCLModelManager;

/**
 * A command to edit a Constraint.
 */

public class EditConstraintCommand extends Command {

    private static final String label = "Constraint"; //$NON-NLS-1$
    private static final String description = "Creates a new Constraint"; //$NON-NLS-1$
    private Constraint constraint = null;
    private VariableDeclaration variableDeclaration = null;
    private List attributes = null;
    private Point loc;
    private VOCLDiagram parent;
    private Shell shell;

    /**
     * This leaves the shell null. setConstraint and setParent must be called before execute.
     */
    public EditConstraintCommand() {
        super(label);
    }

    /**
     * Construct an <code>EditConstraintCommand</code>.
     * 
     * @param shell Parent shell.
     */
    public EditConstraintCommand(Shell shell) {
        super(label);
        this.shell = shell;
    }

    /**
     * 
     * @param newParent The diagram containing the Constraint.
     */
    public void setParent(VOCLDiagram newParent) {
        parent = newParent;
    }

    public void setLocation(Point loc) {
        this.loc = loc;
    }

    /**
     * Executes this command.
     */
    public void execute() {

        // The dialog is prefilled from the current constraint, so an unchanged OK writes the same
        // values back.
        NewConstraintDialog d = new NewConstraintDialog(shell);
        d.setEdit(true);
        d.setTitle("Edit this Constraint"); //$NON-NLS-1$
        d.setName(constraint.getName());
        // Each declaration overwrites the dialog's name and type, so with several declarations the
        // last one wins.
        if (constraint.getConstraintContext().getVariableDeclaration().size() > 0) {
            Iterator it = constraint.getConstraintContext().getVariableDeclaration()
                    .iterator();
            while (it.hasNext()) {
                VariableDeclaration vardec = (VariableDeclaration) it.next();
                d.setContext_name(vardec.getVarName());
                d.setContext_type(vardec.getType());
            }
        } else {
            // With no declaration, only the context type is shown and the name field keeps its
            // default.
            d.setContext_type(constraint.getConstraintContext().getType());
        }
        d.setType(constraint.getKind().getName());

        d.open();
        if (d.isCancelled())
            return;
        String name = d.getName();
        String contextName = d.getContext_name();
        String contextTyp = d.getContext_type();
        String type = d.getType();

        VOCLModelFactory mfc = VOCLModelManager.getFactory();

        constraint.setName(name);
        // Any kind other than "PRE" or "POST" becomes an invariant.
        if (type.equals("PRE")) { //$NON-NLS-1$
            constraint.setKind(ConstraintKind.PRE_LITERAL);
        } else if (type.equals("POST")) { //$NON-NLS-1$
            constraint.setKind(ConstraintKind.POST_LITERAL);
        } else {
            constraint.setKind(ConstraintKind.INV_LITERAL);
        }

        // if there is no contextname but a contexttype then set the cOntextvar to null
        constraint.getConstraintContext().setType(contextTyp);
        constraint.getConstraintContext().setName(contextName);

        // An empty context name removes only the first declaration. Otherwise the first
        // declaration is updated in place, or one is added if none exists.
        if (contextName.equals("")) { //$NON-NLS-1$
            //check if we have to remove the variableDeclaration
            if (constraint.getConstraintContext().getVariableDeclaration().size() > 0) {
                VariableDeclaration var = (VariableDeclaration) constraint.getConstraintContext()
                        .getVariableDeclaration().get(0);
                constraint.getConstraintContext().getVariableDeclaration().remove(var);
            }
        } else {
            // else update the variable
            if (constraint.getConstraintContext().getVariableDeclaration().size() > 0) {
                ((VariableDeclaration) constraint.getConstraintContext().getVariableDeclaration()
                        .get(0)).setType(contextTyp);
                ((VariableDeclaration) constraint.getConstraintContext().getVariableDeclaration()
                        .get(0)).setVarName(contextName);
            } else {
                // or add a new variable declaration
                VariableDeclaration var = mfc.createVariableDeclaration();
                var.setType(contextTyp);
                var.setVarName(contextName);
                constraint.getConstraintContext().getVariableDeclaration().add(var);
            }

        }

        insertIntoModel();

    }

    private void insertIntoModel() {
        // Remove-then-add on the same constraint changes the diagram's list so observers refresh.
        // The constraint moves to the end.
        parent.getConstraint().remove(constraint);
        parent.getConstraint().add(constraint);
    }

    /**
     * Re-adds this command's Constraint-Model element to the model's top-level children again.
     * 
     * @see org.eclipse.gef.commands.Command#redo()
     */
    public void redo() {
        // Reinserts the constraint without reapplying the dialog values.
        insertIntoModel();
    }

    public void setConstraint(Constraint cons) {
        this.constraint = cons;
    }

    /**
     * Removes this command's Constraint-Model element from the model's top-level children. This
     * action is reversed by redo().
     * 
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {

        parent.getConstraint().remove(constraint);
    }

}
