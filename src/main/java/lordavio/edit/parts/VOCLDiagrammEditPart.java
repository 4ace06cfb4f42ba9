/*
 * Acts as the root part of a diagram. Its figure is a freeform layer, and its children are the
 * diagram's constraints, taken straight from the model list. The part registers as an EMF adapter
 * on the diagram. Set events refresh its visuals, while add and remove events rebuild the child
 * parts so constraints appear or vanish. A property source, created on first use, exposes the
 * diagram to the property sheet.
 */
package lordavio.edit.parts;

import VOCLModel.VOCLDiagram;

import java.util.List;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.VOCLDiagrammEditPolicy;
import lordavio.edit.policies.VOCLDiagrammXYLayoutEditPolicy;
import lordavio.model.EObjectPropertySource;

public class VOCLDiagrammEditPart extends AbstractGraphicalEditPart implements Adapter
{

	private Notifier target;
	private IPropertySource propertySource = null;
	private Shell shell;

	public VOCLDiagrammEditPart(VOCLDiagram diagramm)
	{
		super();
		setModel(diagramm);
	}

	public VOCLDiagram getVOCLDiagramm()
	{
		return (VOCLDiagram)getModel();
	}

	protected IFigure createFigure()
	{
		// A FreeformLayer with a FreeformLayout lets children sit at any coordinates, and its
		// extent grows to fit them. The border is one pixel wide.
		FreeformLayer layer = new FreeformLayer();

		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new LineBorder(1));

		return layer;
	}

	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new VOCLDiagrammEditPolicy());
		
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new VOCLDiagrammXYLayoutEditPolicy());
		
		// Installing null under a role leaves that role without a policy; the same holds for the
		// next role.
		installEditPolicy(EditPolicy.NODE_ROLE,
				null);
		
		installEditPolicy("GraphicalNodeEditPolciy",
				null);
		
		// RootComponentEditPolicy refuses delete requests, so the diagram itself cannot be
		// deleted.
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
			new RootComponentEditPolicy());
	}

	protected List getModelChildren()
	{
		// Returns the model's own list, in its order, and GEF makes one child part per constraint.
		return getVOCLDiagramm().getConstraint();
	}

	public Notifier getTarget()
	{
		return target;
	}

	public void setTarget(Notifier newTarget)
	{
		target = newTarget;
		
	}

	public void activate()
	{
		if (isActive())
			return;
		getVOCLDiagramm().eAdapters().add(this);
		super.activate();
	}

	public void deactivate()
	{
		if (!isActive())
			return;
		getVOCLDiagramm().eAdapters().remove(this);
		super.deactivate();
	}

	public void notifyChanged(Notification notification)
	{

		int type = notification.getEventType();
		// Only SET refreshes the visuals. The four add and remove kinds fall through to
		// refreshChildren, and any other event type is ignored.
		switch (type)
		{
			case Notification.SET :
				refreshVisuals();
				break;

			case Notification.REMOVE :
			case Notification.REMOVE_MANY :
			case Notification.ADD_MANY :

			case Notification.ADD :
				refreshChildren();
				break;
		}
	}

	public boolean isAdapterForType(Object type)
	{
		return type.equals(getModel().getClass());
	}

	public Object getAdapter(Class key)
	{
		if (IPropertySource.class == key)
			return getPropertySource();
		else
			return super.getAdapter(key);
	}

	protected IPropertySource getPropertySource()
	{
		if (propertySource == null)
			propertySource = new EObjectPropertySource(getVOCLDiagramm());
		return propertySource;
	}

	public Shell getShell()
	{
		return shell;
	}

	public void setShell(Shell shell)
	{
		this.shell = shell;
	}

}
