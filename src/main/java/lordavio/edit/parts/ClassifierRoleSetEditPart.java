package lordavio.edit.parts;

import VOCLModel.ClassifierRoleSet;
import VOCLModel.VariableDeclaration;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;

import lordavio.edit.policies.ClassifierRoleSetEditPolicy;
import lordavio.figures.SetClassifierRoleFigure;

/**
 * Edit part for a ClassifierRoleSet, shown as a SetClassifierRoleFigure with its operation box.
 */
public class ClassifierRoleSetEditPart extends AbstractClassifierRole
{
	public ClassifierRoleSetEditPart(ClassifierRoleSet classifierRoleSet)
	{
		setModel(classifierRoleSet);
	}

	public ClassifierRoleSet getClassifierRoleSet()
	{
		return (ClassifierRoleSet)getModel();
	}

	protected IFigure createFigure()
	{
		return new SetClassifierRoleFigure();
	}

	protected void createEditPolicies()
	{
		super.createEditPolicies();
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ClassifierRoleSetEditPolicy());
	}

	/**
	 * Shows "name : Type", the attributes and the operation kind, with the result variable for
	 * SIZE and SUM. The figure's operation setters do not validate, so it is validated here.
	 */
	protected void refreshVisuals()
	{
		ClassifierRoleSet set = getClassifierRoleSet();
		SetClassifierRoleFigure figure = (SetClassifierRoleFigure)getFigure();
		VariableDeclaration var = set.getClassifierVar();
		figure.setClass(var != null ? var.getType() : set.getType());
		if (var != null)
			figure.setVariable(var.getVarName());
		figure.setAttrName(getAttributeText());
		figure.setOperationType(set.getOperationKind());
		if (set.getOpKindEnum() != null)
			figure.setOpVarName(set.getOpKindEnum().getCallVar().getVarName());
		figure.validate();
		super.refreshVisuals();
	}
}
