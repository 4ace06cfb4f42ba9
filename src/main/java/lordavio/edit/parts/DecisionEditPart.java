/*
 * Shows an IfExp as a DecisionFigure. Its children are the if condition, the else expression and
 * the then expression, each present only when non-null. The part registers as an EMF adapter on
 * the IfExp, so changes reach the inherited notifyChanged, which refreshes children and then
 * visuals. Visuals come from the base class, which applies the negation flag.
 */
package lordavio.edit.parts;

import VOCLModel.IfExp;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.VOCLExpLayoutEditPolicy;
import lordavio.figures.DecisionFigure;
import lordavio.model.EObjectPropertySource;

public class DecisionEditPart  extends VOCLExpEditPart 
{
  Notifier target;
  
  public DecisionEditPart(IfExp exp) 
  {
    super();
    setModel(exp);
  }
  
  private IPropertySource propertySource = null;
      
 
  
  public void activate() 
  {
    if (isActive()) return;
    getDecisionExp().eAdapters().add(this);
    super.activate();
    
  }
 
  
  
  public void deactivate() 
  {
    if (!isActive()) return;
    getDecisionExp().eAdapters().remove(this);
    super.deactivate();
  }
  
  
  protected IFigure createFigure() 
  {
		DecisionFigure figure =	new DecisionFigure();
		
		// The index is copied only when the figure is created. A later index change in the model
		// does not reach the figure through this part.
		figure.setIndex(getDecisionExp().getIndex());
		
		return figure;
  }
      
  public DecisionFigure getDecisionFigure()
  {
    return (DecisionFigure)getFigure();
  }
  
  
  
  
  protected void createEditPolicies() 
  {
    // Installs the layout role here; the super call adds the base class's component role.
    installEditPolicy(EditPolicy.LAYOUT_ROLE, new VOCLExpLayoutEditPolicy());
	super.createEditPolicies();
	
  }
      
  
  protected List getModelChildren() 
  {
		
		List children = new LinkedList();

		// Children come in condition, else, then order, and that order sets the order of the child
		// parts and figures.
		if(getDecisionExp().getIfCondition() != null) 
		{
			children.add(getDecisionExp().getIfCondition());
		}
		if(getDecisionExp().getElseExp() != null) 
		{
			children.add(getDecisionExp().getElseExp());
		}
		if(getDecisionExp().getThenExp() != null) 
		{
			children.add(getDecisionExp().getThenExp());
		}
		 
		return children;
	}
  
  
  
  
  public Object getAdapter(Class key)
  {
    return key == IPropertySource.class ? getPropertySource() : super.getAdapter(key);
  }

  /**
   * The source is cached after first use, so each part has one property source.
   */
  protected IPropertySource getPropertySource() 
  {
    if (propertySource == null) 
    {
      propertySource = new EObjectPropertySource(getDecisionExp());
	  }
	  return propertySource;
  }
  
  
 
  public IfExp getDecisionExp()
  {
    return (IfExp)getModel();
  }
  
  
  protected void refreshVisuals() 
  {
    IfExp exp = getDecisionExp();
    DecisionFigure figure = getDecisionFigure();


    
    super.refreshVisuals();
	}

 
	
}
