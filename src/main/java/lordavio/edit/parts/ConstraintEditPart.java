/*
 * Shows a Constraint as a ConstraintFigure, placed by its parent at the position and size stored
 * in the model, with the constraint's expression and condition as child parts. The part listens as
 * an EMF adapter to the constraint and also to its current expression and condition, so edits
 * inside either refresh it too. When the constraint's expression or condition is replaced,
 * notifyChanged moves that registration to the new object. Each notification rebuilds the header
 * text and bounds and then resyncs the children.
 */
package lordavio.edit.parts;

import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.Context;
import VOCLModel.VOCLExpression;
import VOCLModel.VOCLModelPackage;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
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

import lordavio.edit.policies.ConstraintEditPolicy;
import lordavio.edit.policies.ConstraintLayoutEditPolicy;
import lordavio.figures.ConstraintFigure;
import lordavio.model.EObjectPropertySource;

public class ConstraintEditPart  extends AbstractGraphicalEditPart implements NodeEditPart, Adapter {

  private Notifier target;
  private IPropertySource propertySource = null;
  private Shell shell;
 
  
  
  public ConstraintEditPart(Constraint constraint) {
    super();
    setModel(constraint);
  }
  
   
  protected IFigure createFigure() {
		ConstraintFigure figure = new ConstraintFigure(); 
		return figure;
  }
  
  public ConstraintFigure getConstraintFigure() {
    return (ConstraintFigure)getFigure();
  }
  
  
  
  protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ConstraintLayoutEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ConstraintEditPolicy());
		
	}
  
  
  
 
  /**
   * All four anchor methods return null, so no connection can attach to a constraint.
   */
  public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}

  public Notifier getTarget() {
    return target;
  }
  
  
  public void setTarget(Notifier newTarget) {
    target = newTarget;
  }
  
  
  public Constraint getConstraint() {
    return (Constraint)getModel();
  }
  
  
  public void activate() {
	if (isActive())   	return;
	getConstraint().eAdapters().add(this);
	// Registering on the expression and condition lets changes inside them reach this part.
	// notifyChanged keeps the registration on the current objects, so deactivate can find them
	// again by reading them from the constraint.
	VOCLExpression expr = getConstraint().getVOCLExpression();
	if(expr!=null) expr.eAdapters().add(this);
	Condition cond = getConstraint().getCondition();	
	if(cond!=null) cond.eAdapters().add(this);
	super.activate();
  }

 
  
  public void deactivate() {
    if (!isActive())   return;
    getConstraint().eAdapters().remove(this);
    VOCLExpression expr = getConstraint().getVOCLExpression();
    if(expr!=null) expr.eAdapters().remove(this);
    Condition cond = getConstraint().getCondition();
    if(cond!=null) cond.eAdapters().remove(this);
    super.deactivate();
  }
  
  
  
   public void notifyChanged (Notification notification) {
    // A replaced expression or condition hands the adapter on to the new one.
    Object oldValue = notification.getOldValue(), newValue = notification.getNewValue();
    if (notification.getNotifier() == getConstraint() && (oldValue instanceof VOCLExpression || oldValue instanceof Condition))
      ((Notifier)oldValue).eAdapters().remove(this);
    if (notification.getNotifier() == getConstraint() && (newValue instanceof VOCLExpression || newValue instanceof Condition))
      ((Notifier)newValue).eAdapters().add(this);
    // Both branches do the same work, so the feature ID does not change the outcome.
    int featureId = notification.getFeatureID(VOCLModelPackage.class);
    
    switch (featureId) {
    case 1:
    	refreshVisuals();
    	refreshChildren();
    	break;
    default:
      refreshVisuals();
      refreshChildren();
    }
  }
  
   protected void refreshVisuals()
   {
     String context_string = "";
       
     ConstraintFigure figure = getConstraintFigure();
     Constraint constraint = getConstraint();
     Context c = constraint.getConstraintContext();
     
     context_string += "context ";		
	   // An empty context name drops the "name : " part. Context name p, type Person, a kind
	   // printing as Inv and constraint name c1 give "context p : Person  inv c1 :". With both
	   // names empty the header is "context Person  inv :".
	   if(!c.getName().equals(""))		
		   context_string += c.getName() + " : " ;
	
	   context_string += c.getType() + "  ";
	   context_string += constraint.getKind().toString().toLowerCase() + " ";
	   
	   if(!constraint.getName().equals(""))
		   context_string += constraint.getName() + " ";
	   
	   context_string += ":";
                
     figure.setContext(context_string);
                
		
	   Dimension size = null;
	   
	   // Stored bounds are used only when width and height are both non-zero. With width 300 and
	   // height 0, the default 503 by 400 is used instead and the preferred size is left
	   // unchanged.
	   if((getConstraint().getHeight()!=0)&&(getConstraint().getWidth()!=0))
	   {
	   	     size = new Dimension(getConstraint().getWidth(), getConstraint().getHeight());
	   	     getConstraintFigure().setPreferredSize(getConstraint().getWidth() , getConstraint().getHeight());
	   	}
	   else
	   {
	  		 size = new Dimension(503, 400);
	  		    	   
	   }
	   
			
	   // The parent lays this figure out at the model's x and y, with the size chosen above.
	   Point loc = new Point(getConstraint().getX(), getConstraint().getY());
	   Rectangle r = new Rectangle(loc, size);
            
			  ((GraphicalEditPart)getParent())
				.setLayoutConstraint(this, getFigure(),r);
			
  }
   
   
   public boolean isAdapterForType(Object type) {
    return type.equals(getModel().getClass());
  }
   
   
   /**
    * The expression comes first, then the condition, and either is left out when null. This order
    * fixes the order of the child parts and their figures.
    */
   protected List getModelChildren() {
		
		Vector children = new Vector();

		if(getConstraint().getVOCLExpression() != null) {
			children.add(getConstraint().getVOCLExpression());	
        }		
		
		if(getConstraint().getCondition() != null) {
			children.add(getConstraint().getCondition());
				
		}
		
		
		return children;
	}
   
   
 
   public Object getAdapter(Class key)
 	{
 		// The key is matched by identity.
 		if(IPropertySource.class == key)
 			return getPropertySource();
     		return super.getAdapter(key);
 	}   
  
  
  /**
   * The source is created once and reused, so every property request for this part sees the same
   * source.
   */
  protected IPropertySource getPropertySource()
  {
    if(propertySource == null)
      propertySource = new EObjectPropertySource(getConstraint());
    return propertySource;
  }
  public Shell getShell() {
    return shell;
  }
  
  public void setShell(Shell shell) {
    this.shell = shell;
  }
  
  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
    return null;
  }
  
  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
    return null;
  }
  
  public ConnectionAnchor getSourceConnectionAnchor(Request request) {
    return null;
  }
}
