/*
 * Fills a classifier role's figure with texts taken from the model each time the visuals refresh.
 * The base class places the figure, listens for model changes and supplies the connections, while
 * the node policy installed here handles graphical node requests.
 */
package lordavio.edit.parts;

import VOCLModel.ClassifierRole;
import VOCLModel.Method;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;

import lordavio.edit.policies.ClassifierRoleSimpleEditPolicy;
import lordavio.figures.SimpleClassifierRoleFigure;

/**
 * Edit part for a simple ClassifierRole, shown as a SimpleClassifierRoleFigure.
 */
public class ClassifierRoleSimpleEditPart extends AbstractClassifierRole
{
	public ClassifierRoleSimpleEditPart(ClassifierRole classifierRole)
	{
		setModel(classifierRole);
	}

	public ClassifierRole getClassifierRole()
	{
		return (ClassifierRole)getModel();
	}

	protected IFigure createFigure()
	{
		return new SimpleClassifierRoleFigure();
	}

	protected void createEditPolicies()
	{
		// Keeps the component policy set by the base class and adds the node role.
		super.createEditPolicies();
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ClassifierRoleSimpleEditPolicy());
	}

	/**
	 * Shows "name : Type" (from the role's variable, or ": Type" without one), the attributes
	 * and the method call as "r = m ( a : T )" or "m()".
	 */
	protected void refreshVisuals()
	{
		ClassifierRole role = getClassifierRole();
		SimpleClassifierRoleFigure figure = (SimpleClassifierRoleFigure)getFigure();
		VariableDeclaration var = role.getClassifierVar();
		// Without a variable, the role's own type is shown and no variable name is set.
		figure.setClass(var != null ? var.getType() : role.getType());
		if (var != null)
			figure.setVariable(var.getVarName());
		figure.setAttribute(getAttributeText());
		Method m = role.getMethod();
		if (m != null)
		{
			String text = m.getName();
			if (m.getCall().size() > 0)
			{
				// With parameters a : Integer and b : String, the text becomes "m ( a : Integer, b
				// : String )"; the separator after the last parameter closes the parenthesis.
				text += " ( ";
				for (Iterator it = m.getCall().iterator(); it.hasNext();)
				{
					VariableDeclaration p = (VariableDeclaration)it.next();
					text += p.getVarName() + " : " + p.getType() + (it.hasNext() ? ", " : " )");
				}
			}
			else
				text += "()";
			figure.setMethod(m.getReturns() == null ? text : m.getReturns().getVarName() + " = " + text);
		}
		super.refreshVisuals();
	}
}
