package lordavio.command;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRole;
import VOCLModel.Method;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateNewClassifierRoleSimpleDialog;
import lordavio.model.VOCLModelManager;

/**
 * <code>EditClassifierRoleSimpleCommand</code> Command to edit an ClassifierRole without ConstraintValue-support.<br>
 * 
 */

public class EditClassifierRoleSimpleCommand extends AbstractCreateClassifierRoleCommand {
    private ClassifierRole classifierRoleOld;
    private String roleName = ""; //$NON-NLS-1$
    private String roleType = ""; //$NON-NLS-1$
    private List attributes = new Vector();
    private Method method = null;
    private VariableDeclaration returnType;
    private List methodParameters;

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

        // This must run before the branches below, so the recorded name and type are the values
        // from before this edit.
        collectOldData();
        //initialisze created Elements
        parent = classifierRoleOld.getNavExp();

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
        // declaration is reused if present, otherwise created.
        method = classifierRoleOld.getMethod();
        if (method != null) {
            method.setName(d.getMethodName());
            if (method.getReturns() != null) {
                method.getReturns().setVarName(d.getResultName());
                method.getReturns().setType(d.getResultType());
            } else {
                VariableDeclaration ret = mfc.createVariableDeclaration();
                ret.setVarName(d.getResultName());
                ret.setType(d.getResultType());
                method.setReturns(ret);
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
        for (Iterator it = classifierRoleOld.getAttribute().iterator(); it.hasNext();)
            parent.getVariableDeclaration().remove(((Attribute) it.next()).getVariableDeclaration());
        classifierRoleOld.getAttribute().clear();
        classifierRoleOld.getAttribute().addAll(createAttributes(d, mfc));

        // Removing and re-adding the same role changes the containment list, so anything watching
        // it sees the edit. The role ends up last in the list.
        parent.getClassifierNode().remove(classifierRoleOld);
        parent.getClassifierNode().add(classifierRoleOld);

    }

    /**
     * Collects the old Data of ClassifierRole for undo.
     */

    private void collectOldData() {
        // With a variable, both name and type come from it. Without one, only the role's type is
        // recorded and roleName keeps its earlier value.
        if (classifierRoleOld.getClassifierVar() != null) {
            roleName = classifierRoleOld.getClassifierVar().getVarName();
            roleType = classifierRoleOld.getClassifierVar().getType();
        } else {
            roleType = classifierRoleOld.getType();
        }

        method = classifierRoleOld.getMethod();
        if (method != null) {
            if (method.getReturns() != null)
                returnType = method.getReturns();
            if (method.getCall().size() > 0) {
                methodParameters = method.getCall();
            }
        }
    }

    /**
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Writes the recorded name and type back into the classifier variable, then re-adds the
        // role so the change is seen.
        classifierRoleOld.getClassifierVar().setVarName(roleName);
        classifierRoleOld.getClassifierVar().setType(roleType);
        parent.getClassifierNode().remove(classifierRoleOld);
        parent.getClassifierNode().add(classifierRoleOld);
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
                //attribute-constraint, we have to set a VariableDeclaration
                VariableDeclaration var = mfc.createVariableDeclaration();
                var.setVarName(varName);
                var.setType(type);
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
