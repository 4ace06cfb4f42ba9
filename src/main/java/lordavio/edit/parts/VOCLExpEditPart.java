/*
 * Base part for the expression parts. It installs the component policy and reacts to every EMF
 * notification by refreshing children and then visuals. It shows the model's negation flag when
 * the figure supports it. Subclasses supply the figure and the model, and register the part as an
 * adapter.
 */
package lordavio.edit.parts;

import VOCLModel.VOCLExpression;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.widgets.Shell;

import lordavio.edit.policies.VOCLExpComponentEditPolicy;
import lordavio.figures.VOCLExpFigure;

public class VOCLExpEditPart extends AbstractGraphicalEditPart implements Adapter
{
	private Shell shell;

	private Notifier target;
	
	
	public void setShell(Shell shell)
	{
		this.shell = shell;
	}

	public Shell getShell()
	{
		return shell;
	}


	
	/**
	 * Returns no figure; each subclass shown overrides this method.
	 */
	protected IFigure createFigure()
	{
		return null;
	}

	
	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new VOCLExpComponentEditPolicy());
	}

	
	protected void refreshVisuals()
	{
		IFigure figure = getFigure();
		Object o = getModel();
		// Negation is applied only when the model is a VOCLExpression and the figure is a
		// VOCLExpFigure; otherwise nothing is set.
		if (o instanceof VOCLExpression && figure instanceof VOCLExpFigure)
			((VOCLExpFigure)getFigure()).setNegated(((VOCLExpression)getModel())
					.isIsNegated());
		super.refreshVisuals();
	}
		
	
	/**
	 * Every event type triggers both refreshes: the children are resynced first, then the visuals
	 * are redrawn.
	 */
	public void notifyChanged(Notification notification)
	{
		refreshChildren();
		refreshVisuals();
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
