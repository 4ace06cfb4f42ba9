package lordavio.edit.parts;

import VOCLModel.AssociationEndRole;
import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.Attribute;
import VOCLModel.ClassifierNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.ClassifierComponentEditPolicy;
import lordavio.model.EObjectPropertySource;
import lordavio.model.IAnchorFigure;
import lordavio.model.NavExpEditorAnchor;

/**
 * Common base of the edit parts for a ClassifierRole and a ClassifierRoleSet. It listens to its
 * ClassifierNode, places the figure at the node's x/y inside the NavExp, and hands out the
 * association roles of the node as connections, anchored at the figure's anchors.
 */
public abstract class AbstractClassifierRole extends AbstractGraphicalEditPart implements
		NodeEditPart, Adapter
{
	private Shell shell;

	private Notifier target;

	private IPropertySource propertySource = null;

	public void setShell(Shell shell)
	{
		this.shell = shell;
	}

	public Shell getShell()
	{
		return shell;
	}

	public ClassifierNode getClassifierNode()
	{
		return (ClassifierNode)getModel();
	}

	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ClassifierComponentEditPolicy());
	}

	public void activate()
	{
		if (isActive())
			return;
		getClassifierNode().eAdapters().add(this);
		super.activate();
	}

	public void deactivate()
	{
		if (!isActive())
			return;
		getClassifierNode().eAdapters().remove(this);
		super.deactivate();
	}

	/**
	 * Subclasses set the figure texts first, then call this to place the figure at the node's
	 * position with its preferred size.
	 */
	protected void refreshVisuals()
	{
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(),
				new Rectangle(getClassifierNode().getX(), getClassifierNode().getY(), -1, -1));
	}

	public void notifyChanged(Notification notification)
	{
		refreshVisuals();
		// The end of an association role set last notifies only its own node, so the
		// connections of every node in the NavExp are refreshed.
		List nodes = getParent().getChildren();
		for (int i = 0; i < nodes.size(); i++)
			if (nodes.get(i) instanceof AbstractClassifierRole)
			{
				((AbstractClassifierRole)nodes.get(i)).refreshSourceConnections();
				((AbstractClassifierRole)nodes.get(i)).refreshTargetConnections();
			}
	}

	protected List getModelSourceConnections()
	{
		return getAssociationRoles(AssociationEndRoleSource.class);
	}

	protected List getModelTargetConnections()
	{
		return getAssociationRoles(AssociationEndRoleTarget.class);
	}

	/**
	 * The association roles whose end of the given class is at this node. A role is left out
	 * until both of its ends have their classifier.
	 */
	private List getAssociationRoles(Class end)
	{
		List roles = new ArrayList();
		for (Iterator it = getClassifierNode().getAssociationEndRole().iterator(); it.hasNext();)
		{
			AssociationEndRole e = (AssociationEndRole)it.next();
			if (!end.isInstance(e))
				continue;
			AssociationRole role = e instanceof AssociationEndRoleSource
					? ((AssociationEndRoleSource)e).getAssociationRole()
					: ((AssociationEndRoleTarget)e).getAssociationRole();
			if (role.getAssociationEndRoleSource().getClassifierNode() != null
					&& role.getAssociationEndRoleTarget().getClassifierNode() != null)
				roles.add(role);
		}
		return roles;
	}

	/**
	 * The anchor of the figure closest to its last mouse position.
	 */
	private ConnectionAnchor getAnchor(boolean source)
	{
		IAnchorFigure figure = (IAnchorFigure)getFigure();
		return NavExpEditorAnchor.getClosestConnectionAnchor(figure,
				source ? figure.getSourceAnchorList() : figure.getTargetAnchorList());
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
	{
		return getAnchor(true);
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request)
	{
		return getAnchor(true);
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
	{
		return getAnchor(false);
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request)
	{
		return getAnchor(false);
	}

	/**
	 * The attributes, one a line, as "name = value", or "name = variable" when the value is
	 * empty.
	 */
	protected String getAttributeText()
	{
		String text = "";
		for (Iterator it = getClassifierNode().getAttribute().iterator(); it.hasNext();)
		{
			Attribute a = (Attribute)it.next();
			text += (text.equals("") ? "" : "\n") + a.getName() + " = "
					+ (a.getValue().equals("") ? a.getVariableDeclaration().getVarName() : a.getValue());
		}
		return text;
	}

	public Object getAdapter(Class key)
	{
		if (key == IPropertySource.class)
		{
			if (propertySource == null)
				propertySource = new EObjectPropertySource(getClassifierNode());
			return propertySource;
		}
		return super.getAdapter(key);
	}

	public Notifier getTarget()
	{
		return target;
	}

	public void setTarget(Notifier target)
	{
		this.target = target;
	}

	public boolean isAdapterForType(Object type)
	{
		return type.equals(getModel().getClass());
	}
}
