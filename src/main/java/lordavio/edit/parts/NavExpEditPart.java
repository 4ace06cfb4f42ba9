/*
 * Shows a NavExp as a NavExpContainerFigure. It holds one child part for each classifier node and,
 * when set, one for its condition. Container and XY layout policies handle creating and placing
 * children, and the base class adds the component policy. As an EMF adapter on the NavExp, the
 * part gets changes through the inherited notifyChanged, which rebuilds the children and reapplies
 * the negation.
 */
package lordavio.edit.parts;

import VOCLModel.NavExp;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.NavExpEditPolicy;
import lordavio.edit.policies.NavExpXYLayoutEditPolicy;
import lordavio.figures.NavExpContainerFigure;
import lordavio.model.EObjectPropertySource;

public class NavExpEditPart extends
		VOCLExpEditPart
{
	private IPropertySource propertySource = null;
	
	public NavExpEditPart(NavExp navExp)
	{
		setModel(navExp);
	}
		
	public NavExp getNavExp()
	{
		return (NavExp)getModel();
	}
	
	protected IFigure createFigure()
	{
		NavExpContainerFigure figure =	new NavExpContainerFigure();
								
		// The index is read once, when the figure is made.
		figure.setIndex(getNavExp().getIndex());
		
		return figure;
	}
		

	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new NavExpEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new NavExpXYLayoutEditPolicy());
		super.createEditPolicies();	
	}
	

	protected List getModelChildren()
	{
		
		List children = new LinkedList();
		
		// All classifier nodes come first, in the model's order, followed by the condition if
		// present. An empty node list leaves only the condition.
		children.addAll(getNavExp().getClassifierNode());
		
		if(getNavExp().getCondition() != null)
		{
		  children.add(getNavExp().getCondition());
		}
		
		
		return children;
	}

	
	public void activate()
	{
		if (isActive())
			return;
		getNavExp().eAdapters()
			.add(this);
		super.activate();
	}

	public void deactivate()
	{
		if (!isActive())
			return;
		getNavExp().eAdapters()
			.remove(this);
		super.deactivate();
	}

	public Object getAdapter(Class key)
	{
		// The key is compared by identity.
		if (IPropertySource.class == key)
			return getPropertySource();
                                else
			return super.getAdapter(key);
	}

	protected IPropertySource getPropertySource()
	{
		if (propertySource == null)
			propertySource = new EObjectPropertySource(getNavExp());
		return propertySource;
	}

    /**
     * Adds nothing of its own; the base class applies the negation flag.
     */
    protected void refreshVisuals()
    {
       
        
        super.refreshVisuals();

    }
    
	
    public NavExpContainerFigure getNavExpContainerFigure()
    {
      return (NavExpContainerFigure)getFigure();
    }
    
    
    
    List children = null;

    
}
