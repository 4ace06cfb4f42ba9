/*
 * Shows a Condition model object as a ConditionFigure and keeps its label in step with the model.
 * activate registers the part as an EMF adapter on the condition, and deactivate unregisters it.
 * Add, remove and set events reach notifyChanged, which calls refreshVisuals. refreshVisuals
 * rebuilds the label from the left variable, the operator, and either a literal value or a right
 * variable.
 */
package lordavio.edit.parts;

import VOCLModel.Condition;
import VOCLModel.VariableDeclaration;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.ConditionEditPolicy;
import lordavio.figures.ConditionFigure;
import lordavio.model.EObjectPropertySource;

public class ConditionEditPart extends AbstractGraphicalEditPart implements Adapter  
{
  /**
   * EMF sets this through setTarget when the part joins the condition's adapter list.
   */
  Notifier target;
  
  public ConditionEditPart(Condition condition)
  {
    super();
    setModel(condition);
  }
  
  private IPropertySource propertySource = null;
    
  
  
  public void activate() 
  {
    // The guard keeps a second activate from registering the part twice on the condition.
    if (isActive())   return;
    getCondition().eAdapters().add(this);
    super.activate();
  }
  
 
  public void deactivate() 
  {
    if (!isActive())   return;
    getCondition().eAdapters().remove(this);
    super.deactivate();
  }
  
  
  
  protected IFigure createFigure()
  {
    ConditionFigure figure = new ConditionFigure();
    return figure;
  }
  
  
  protected void createEditPolicies()
  {
    installEditPolicy(EditPolicy.COMPONENT_ROLE,new ConditionEditPolicy());
   
  }
  
  
  public void notifyChanged (Notification notification)
  {
    int type = notification.getEventType();
    
    // Any other event type leaves the figure untouched.
    switch (type) 
    {
	    case Notification.ADD:
	    case Notification.ADD_MANY:
	    case Notification.REMOVE:
	    case Notification.REMOVE_MANY:
	    case Notification.SET:
	     	refreshVisuals();
	  	  break;
	  }
  }
  
  public Notifier getTarget()
  {
    return target;
  }
    
  public Object getAdapter(Class key)
  {
    return key == IPropertySource.class ? getPropertySource() : super.getAdapter(key);
  }

  protected IPropertySource getPropertySource() 
  {
    if (propertySource == null) 
    {
      propertySource = new EObjectPropertySource(getCondition());
	  }
	  return propertySource;
  }
  
  public Condition getCondition()
  {
    return (Condition)getModel();
  }
  
  public void setTarget(Notifier newTarget)
  {
    this.target = newTarget;
  }
  
  public boolean isAdapterForType(Object type)
  {
    // Matches only the exact runtime class of the model, not its supertypes.
    return type.equals(getModel().getClass());
  }
  
  public ConditionFigure getConditionFigure()
  {
    return (ConditionFigure)getFigure();
  }
    
  
  protected void refreshVisuals() 
  {
    String name = "";
    Condition condition =  getCondition();
    ConditionFigure figure = getConditionFigure();	
  		
    if(condition != null) 
    {	  	 
      VariableDeclaration left=condition.getLeft();
	    
	    // Without a left variable the label stays empty, and the figure is given an empty string.
	    if(left != null) 
	    {
	      name += left.getVarName(); 
				name += "  " + condition.getOp();
				
				// A literal value wins over the right variable. With left variable x, an operator
				// printed as > and value 5, the label is "x  >  5". Only an empty value falls back
				// to the right variable's name, and if that is null the label ends after the
				// operator.
				if(!condition.getValue().equals("")) {
					name += "  " + condition.getValue();	
					
				} else {
					VariableDeclaration right =condition.getRight();
					
					if(right != null) {
						name += "  " + right.getVarName();	
					}
				}
			}
			
			figure.setCondition(name);
    }			
		
		super.refreshVisuals();
	}

	
}
