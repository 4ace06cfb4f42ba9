package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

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
    /** The header from before the edit after execute, and from after it after undo; null after a cancel */
    private Object[] saved;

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
        saved = header();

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
     * Returns name, kind, context type and name, context declarations and the first one's type and name.
     */
    private Object[] header() {
        List vars = new Vector(constraint.getConstraintContext().getVariableDeclaration());
        VariableDeclaration v = vars.isEmpty() ? null : (VariableDeclaration) vars.get(0);
        return new Object[] {constraint.getName(), constraint.getKind(),
                constraint.getConstraintContext().getType(), constraint.getConstraintContext().getName(),
                vars, v == null ? null : v.getType(), v == null ? null : v.getVarName()};
    }

    /**
     * Swaps the constraint's header with the saved one.
     */
    private void swap() {
        if (saved == null)
            return;
        Object[] now = header();
        constraint.setName((String) saved[0]);
        constraint.setKind((ConstraintKind) saved[1]);
        constraint.getConstraintContext().setType((String) saved[2]);
        constraint.getConstraintContext().setName((String) saved[3]);
        List vars = constraint.getConstraintContext().getVariableDeclaration();
        vars.clear();
        vars.addAll((List) saved[4]);
        if (!vars.isEmpty()) {
            ((VariableDeclaration) vars.get(0)).setType((String) saved[5]);
            ((VariableDeclaration) vars.get(0)).setVarName((String) saved[6]);
        }
        saved = now;
        insertIntoModel();
    }

    /**
     * Applies the edited header again.
     * 
     * @see org.eclipse.gef.commands.Command#redo()
     */
    public void redo() {
        swap();
    }

    public void setConstraint(Constraint cons) {
        this.constraint = cons;
    }

    /**
     * Restores the header from before the edit. This action is reversed by redo().
     * 
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        swap();
    }

}
