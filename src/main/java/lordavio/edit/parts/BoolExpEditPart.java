/*
 * Edit part for a boolean expression with up to two operand expressions, shown by a BoolExpFigure
 * that displays the operator kind, an index and a vertical flag. While active it listens as an EMF
 * adapter to the expression and to each operand, so operand changes also reach notifyChanged. When
 * an operand is replaced, the listener moves from the old operand to the new one. The operands
 * become the child edit parts.
 */
package lordavio.edit.parts;

import VOCLModel.BoolExp;
import VOCLModel.VOCLExpression;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.policies.VOCLExpLayoutEditPolicy;
import lordavio.figures.BoolExpFigure;
import lordavio.model.EObjectPropertySource;

public class BoolExpEditPart extends VOCLExpEditPart{
    // lazily allocated property source
    private IPropertySource propertySource = null; 
    
    public BoolExpEditPart(BoolExp boolExp){ 
  	  setModel(boolExp);
    }
    
    /**
     * Registers on the expression and on each non-null operand; deactivate removes the adapter
     * from the same objects.
     */
    public void activate() { 
        if (isActive())  
           return;
        getBoolExp().eAdapters().add(this);
        if (getBoolExp().getFirstOp() != null)
        	getBoolExp().getFirstOp().eAdapters().add(this);
        if (getBoolExp().getSecondOp() != null)
        	getBoolExp().getSecondOp().eAdapters().add(this);       	
        super.activate();  
        
    }    
	
    public void deactivate() {
        if (isActive() == false)  
           return;
        getBoolExp().eAdapters().remove(this);
        if (getBoolExp().getFirstOp() != null)
        	getBoolExp().getFirstOp().eAdapters().remove(this);
        if (getBoolExp().getSecondOp() != null)
        	getBoolExp().getSecondOp().eAdapters().remove(this);
        super.deactivate();        
    }      

    public void notifyChanged(Notification notification) {
        // A replaced operand hands the adapter on to the new one.
        if (notification.getNotifier() == getBoolExp() && notification.getOldValue() instanceof VOCLExpression)
        	((Notifier)notification.getOldValue()).eAdapters().remove(this);
        if (notification.getNotifier() == getBoolExp() && notification.getNewValue() instanceof VOCLExpression)
        	((Notifier)notification.getNewValue()).eAdapters().add(this);
        // Superclass handling runs only after the operand adapters have been moved.
        super.notifyChanged(notification);
    }
    
    /**
     * The index is set only when the figure is created; refreshVisuals updates the operator and
     * the vertical flag but not the index.
     */
    protected IFigure createFigure(){
       	// create BoolExp figure     	
        BoolExpFigure figure = new BoolExpFigure();                 
        figure.setIndex(getBoolExp().getIndex());
        return figure;
    }
    
    public BoolExpFigure getBoolExpFigure() {
    	return (BoolExpFigure)getFigure();
    }
    
    /**
     * The layout policy is installed before the superclass adds its own policies.
     */
    protected void createEditPolicies(){  
    	
		// Allows contained editparts to be laid out
		installEditPolicy(
				EditPolicy.LAYOUT_ROLE,
				new VOCLExpLayoutEditPolicy());
		
    	super.createEditPolicies();
    }    

    /**
     * Yields zero, one or two children in operand order, skipping any missing operand.
     */
    protected List getModelChildren(){
    	List children = new LinkedList();
    	if (getBoolExp().getFirstOp() != null)
    		children.add(getBoolExp().getFirstOp());
    	if (getBoolExp().getSecondOp() != null)
    		children.add(getBoolExp().getSecondOp());	
    	return children;
    }
    
    public Object getAdapter(Class key) {
    	return key == IPropertySource.class ? getPropertySource() : super.getAdapter(key);
    }
    
    /**
     * Created on first request, then cached.
     */
    protected IPropertySource getPropertySource() {
		if (propertySource == null) {
			propertySource = new EObjectPropertySource(getBoolExp());
		}
		return propertySource;
	}
    
    public BoolExp getBoolExp() {
    	return (BoolExp)getModel();
    }
    
    /**
     * The operator text is the kind's toString, so getKind must not return null here.
     */
    protected void refreshVisuals() {    	
    	BoolExp bool = getBoolExp();    	
    	BoolExpFigure figure = getBoolExpFigure();
    	figure.setBoolOperation(bool.getKind().toString());  
    	figure.setVertical(bool.isIsVertical());    	
    	super.refreshVisuals();
    }  
}
