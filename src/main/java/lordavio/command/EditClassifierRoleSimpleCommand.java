package lordavio.command;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRole;
import VOCLModel.Method;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateNewClassifierRoleSimpleDialog;
import lordavio.model.VOCLModelManager;

/**
 * <code>EditClassifierRoleSimpleCommand</code> Command to edit an ClassifierRole without ConstraintValue-support.<br>
 * 
 */

public class EditClassifierRoleSimpleCommand extends AbstractCreateClassifierRoleCommand {
    private ClassifierRole classifierRoleOld;
    private List attributes = new Vector();
    private Method method = null;
    /** Declarations of the old attributes that the new attributes keep */
    private List reused = new Vector();
    /** The role's values from before the edit after execute, from after it after undo; null if nothing was changed */
    private Object[] saved;

    /**
     * Constructor.
     * 
     * @param shell The parent shell of the new dialog.
     */
    public EditClassifierRoleSimpleCommand(Shell shell) {
        this.shell = shell;

    }

    /**
     * Sets the old ClassifierRole.
     * 
     * @param classifierRole The old ClassifierRole.
     */
    public void setClassifierRole(ClassifierRole classifierRole) {
        classifierRoleOld = classifierRole;
    }

    /**
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
        // The dialog runs before anything is touched, so a cancel returns with the model unchanged
        // and nothing to undo.
        CreateNewClassifierRoleSimpleDialog d = new CreateNewClassifierRoleSimpleDialog(shell);
        d.setClassifierRole(classifierRoleOld);
        d.open();
        if (d.isCanceled()) {
            return;
        }

        //initialisze created Elements
        parent = classifierRoleOld.getNavExp();
        // This must run before the branches below, so the recorded values are the ones from
        // before this edit.
        collectOldData();

        VOCLModelFactory mfc = VOCLModelManager.getFactory();

        // There are four cases, depending on whether the dialog gave a role name and whether the
        // role already has a classifier variable. An empty name means the type sits on the role
        // itself, with no variable.
        if (d.getRoleNameText().equals("") && classifierRoleOld.getClassifierVar() == null) { //$NON-NLS-1$
            classifierRoleOld.setType(d.getRoleTypeText());
        } else if (d.getRoleNameText().equals("") && classifierRoleOld.getClassifierVar() != null) { //$NON-NLS-1$
            // The declaration is taken out of the parent's list as well, so the parent does not
            // keep a variable that no role points to.
            parent.getVariableDeclaration().remove(classifierRoleOld.getClassifierVar());
            classifierRoleOld.setClassifierVar(null);
            classifierRoleOld.setType(d.getRoleTypeText());
        } else if (!d.getRoleNameText().equals("") && classifierRoleOld.getClassifierVar() == null) { //$NON-NLS-1$
            // A new variable goes into both the role and the parent's declaration list, matching
            // what the removal branch above takes out.
            VariableDeclaration var = mfc.createVariableDeclaration();
            var.setType(d.getRoleTypeText());
            var.setVarName(d.getRoleNameText());
            classifierRoleOld.setClassifierVar(var);
            parent.getVariableDeclaration().add(var);
        } else {
            classifierRoleOld.getClassifierVar().setVarName(d.getRoleNameText());
            classifierRoleOld.getClassifierVar().setType(d.getRoleTypeText());
        }

        // An existing method is renamed even when the dialog's method name is empty. Its return
        // declaration is reused if present, otherwise created and declared in the parent when
        // the dialog gives a result.
        method = classifierRoleOld.getMethod();
        if (method != null) {
            method.setName(d.getMethodName());
            if (method.getReturns() != null) {
                method.getReturns().setVarName(d.getResultName());
                method.getReturns().setType(d.getResultType());
            } else if (!d.getResultName().equals("")) { //$NON-NLS-1$
                VariableDeclaration ret = mfc.createVariableDeclaration();
                ret.setVarName(d.getResultName());
                ret.setType(d.getResultType());
                method.setReturns(ret);
                parent.getVariableDeclaration().add(ret);
            }
        } else if (method == null && d.getMethodName() != null) {
            method = mfc.createMethod();
            method.setName(d.getMethodName());
            if (method.getReturns() != null) {
                method.getReturns().setVarName(d.getResultName());
                method.getReturns().setType(d.getResultType());
            } else if (!d.getResultName().equals("")) {
                VariableDeclaration ret = mfc.createVariableDeclaration();
                ret.setVarName(d.getResultName());
                ret.setType(d.getResultType());
                method.setReturns(ret);
                parent.getVariableDeclaration().add(ret);
            }
            classifierRoleOld.setMethod(method);
        }
        // The method takes the dialog's parameters, declared in the parent; an unchanged one keeps
        // its declaration.
        List params = d.getParameters();
        if (method != null && params != null) {
            List call = new Vector();
            for (int i = 0; i < params.size(); i += 2)
                call.add(declaration(method.getCall(), (String) params.get(i), (String) params.get(i + 1)));
            parent.getVariableDeclaration().removeAll(method.getCall());
            ECollections.setEList(method.getCall(), call);
            parent.getVariableDeclaration().addAll(call);
        }
        // Declarations that the new attributes reuse stay in the parent.
        List newAttributes = createAttributes(d, mfc);
        for (Iterator it = classifierRoleOld.getAttribute().iterator(); it.hasNext();) {
            VariableDeclaration var = ((Attribute) it.next()).getVariableDeclaration();
            if (!reused.contains(var))
                parent.getVariableDeclaration().remove(var);
        }
        classifierRoleOld.getAttribute().clear();
        classifierRoleOld.getAttribute().addAll(newAttributes);
        classifierRoleOld.setName(d.getRoleNameText());
        classifierRoleOld.setType(d.getRoleTypeText());

        // Removing and re-adding the same role changes the containment list, so anything watching
        // it sees the edit. The role ends up last in the list.
        parent.getClassifierNode().remove(classifierRoleOld);
        parent.getClassifierNode().add(classifierRoleOld);

    }

    /**
     * Collects the old Data of ClassifierRole for undo.
     */

    private void collectOldData() {
        saved = state();
    }

    /**
     * Returns the role's name, type, variable, attributes and method, the names and types of the
     * variable and of the method's result, the parent's declarations and the method's parameters.
     */
    private Object[] state() {
        VariableDeclaration var = classifierRoleOld.getClassifierVar();
        Method m = classifierRoleOld.getMethod();
        VariableDeclaration ret = m == null ? null : m.getReturns();
        return new Object[] { classifierRoleOld.getName(), classifierRoleOld.getType(), var,
                var == null ? null : var.getVarName(), var == null ? null : var.getType(),
                new Vector(classifierRoleOld.getAttribute()), m, m == null ? null : m.getName(), ret,
                ret == null ? null : ret.getVarName(), ret == null ? null : ret.getType(),
                new Vector(parent.getVariableDeclaration()), m == null ? null : new Vector(m.getCall()) };
    }

    /**
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // A cancelled edit changed nothing, so there is nothing to swap.
        if (saved == null)
            return;
        // Swaps the role's values with the saved ones, then re-adds the role so the change is
        // seen.
        Object[] now = state();
        classifierRoleOld.setName((String) saved[0]);
        classifierRoleOld.setType((String) saved[1]);
        classifierRoleOld.setClassifierVar((VariableDeclaration) saved[2]);
        if (saved[2] != null) {
            ((VariableDeclaration) saved[2]).setVarName((String) saved[3]);
            ((VariableDeclaration) saved[2]).setType((String) saved[4]);
        }
        classifierRoleOld.getAttribute().clear();
        classifierRoleOld.getAttribute().addAll((List) saved[5]);
        classifierRoleOld.setMethod((Method) saved[6]);
        if (saved[6] != null) {
            ((Method) saved[6]).setName((String) saved[7]);
            ((Method) saved[6]).setReturns((VariableDeclaration) saved[8]);
            ECollections.setEList(((Method) saved[6]).getCall(), (List) saved[12]);
        }
        if (saved[8] != null) {
            ((VariableDeclaration) saved[8]).setVarName((String) saved[9]);
            ((VariableDeclaration) saved[8]).setType((String) saved[10]);
        }
        ECollections.setEList(parent.getVariableDeclaration(), (List) saved[11]);
        saved = now;
        parent.getClassifierNode().remove(classifierRoleOld);
        parent.getClassifierNode().add(classifierRoleOld);
    }

    /**
     * @see org.eclipse.gef.commands.Command#redo()
     */
    public void redo() {
        undo();
    }

    /**
     * Compares the parameter of two Attributes
     * 
     * @param oldAttribute old Attribute
     * @param newAttribute new Attribute
     * @return Returns true if the two Attribute are identically
     */
    public boolean compareOldNewAttribute(Attribute oldAttribute, Attribute newAttribute) {
        // True only when name, type and value are all equal. A null name, type or value on
        // oldAttribute throws NullPointerException.
        if (oldAttribute.getName().equals(newAttribute.getName())
                && oldAttribute.getType().equals(newAttribute.getType())
                && oldAttribute.getValue().equals(newAttribute.getValue()))
            return true;
        else
            return false;
    }

    /**
     * Creates a List of Attribute
     * 
     * @param d Instance of CreateNewClassifierRoleSimpleDialog.
     * @param mfc Factory used to create the model elements.
     * @return List of Attribute.
     */

    private List createAttributes(CreateNewClassifierRoleSimpleDialog d, VOCLModelFactory mfc) {
        // The dialog list is flat and is read in groups of name, type, value and variable name.
        // For example, ["a","Integer","5","","b","String","","x"] gives two attributes, the second
        // bound to a new variable x, which is declared in the parent.
        List attributes = d.getAttributes();
        List result = new Vector();
        List old = new Vector();
        for (Iterator it = classifierRoleOld.getAttribute().iterator(); it.hasNext();)
            old.add(((Attribute) it.next()).getVariableDeclaration());
        Iterator it = attributes.iterator();
        while (it.hasNext()) {
            //new Attribute
            Attribute attribute = mfc.createAttribute();
            //set name
            attribute.setName((String) it.next());
            //set type
            String type = (String) it.next();
            attribute.setType(type);
            String value = (String) it.next();
            String varName = (String) it.next();
            //check if new Attribute or Attribute-Constraint
            if (value.equals("")) { //$NON-NLS-1$
                //attribute-constraint, we have to set a VariableDeclaration; an old attribute's
                //declaration with the same name and type is kept
                VariableDeclaration var = declaration(old, varName, type);
                if (old.contains(var))
                    reused.add(var);
                else
                    parent.getVariableDeclaration().add(var);
                attribute.setVariableDeclaration(var);
            } else {
                //old Attribute
                attribute.setValue(value);
            }
            result.add(attribute);

        }
        return result;
    }
}
