/*
 * Shows the name of an association's target end as a label on the association connection and
 * supports renaming it in place. An empty or null name falls back to the classifier node's type
 * with a lowercased first letter. While active the part is an EMF adapter on its model, and every
 * notification recomputes the label text and the constraint the parent AssociationRoleEditPart
 * uses to anchor the label at a connection endpoint plus the model's x,y offset.
 */
package lordavio.edit.parts;

import VOCLModel.AssociationEndRole;
import VOCLModel.AssociationEndRoleTarget;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.ui.views.properties.IPropertySource;

import lordavio.edit.AssociationEndRoleCellEditorLocator;
import lordavio.edit.AssociationEndRoleConstraint;
import lordavio.edit.AssociationEndRoleEditManager;
import lordavio.edit.AssociationEndRoleTracker;
import lordavio.edit.policies.AssociationEndRoleDirectEditPolicy;
import lordavio.edit.policies.AssociationEndRoleMovePolicy;
import lordavio.model.EObjectPropertySource;

public class AssociationEndRoleTargetEditPart extends AbstractGraphicalEditPart implements Adapter {

	private IPropertySource propertySource = null;
	private Notifier target;
	
	private DirectEditManager manager;
	
	public AssociationEndRoleTargetEditPart(AssociationEndRole associationEndRole) {
		setModel(associationEndRole);
	}
	
	/**
	 * After the fallback, the first character is lowercased again whatever the text's source, so a
	 * name "Buyer" is first shown as "buyer".
	 */
	protected IFigure createFigure() {
		
		AssociationEndRoleTarget role = getAssociationEndRoleTarget();		
		String text = role.getName();
		
		// default name is the type name starting with lowercase
		if (text == null || text.length() == 0) {
			text = role.getClassifierNode().getType();
			char c = (text.charAt(0));
			if (Character.isUpperCase(c)) {		
				text = (Character.toLowerCase(c)) + text.substring(1);
			}
		}
		char c = (text.charAt(0));
		text = (Character.toLowerCase(c)) + text.substring(1);
		
		Label label = new Label();
		label.setText(text);
		return label;
	}

	/**
	 * Any change to the model, whatever its feature, triggers a full refresh.
	 */
	public void notifyChanged(Notification notification) {
		refreshVisuals();
	}
	
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,  new AssociationEndRoleDirectEditPolicy());
		installEditPolicy("GraphicalNodeEditPolciy", new AssociationEndRoleMovePolicy());
	}	
	 	
	/**
	 * Drags are aimed at the parent connection part, which the tracker reports as its target.
	 */
	public DragTracker getDragTracker(Request request) {
		return new AssociationEndRoleTracker(this, (AssociationRoleEditPart)getParent());
	}	
	
	/**
	 * Explicit names are shown unchanged here and only the type fallback is lowercased, e.g. type
	 * "Order" gives "order"; the constraint is then stored in the parent so the connection's
	 * layout can relocate the label.
	 */
	protected void refreshVisuals() {
		AssociationEndRoleTarget role = getAssociationEndRoleTarget();		
		String text = role.getName();
		if (text == null || text.length() == 0) {
			text = role.getClassifierNode().getType();		
			char c = (text.charAt(0));
			if (Character.isUpperCase(c)) {				
				text = (Character.toLowerCase(c)) + text.substring(1);
			}
		}
		
		// For the association's target end this holds, anchoring the label at the connection's end
		// point; offset (-20,8) at end (300,150) gives (280,158).
		boolean isEnd = false;
		if (role.getAssociationRole().getAssociationEndRoleTarget().equals(role))
			isEnd = true;
		
		Point p = new Point(role.getX(), role.getY());
		
		Label label = (Label)getFigure();
		label.setText(text);			
		
		AssociationRoleEditPart arc = (AssociationRoleEditPart)getParent();
		PolylineConnection fig = (PolylineConnection)arc.getFigure();
		AssociationEndRoleConstraint constraint = new AssociationEndRoleConstraint(text, isEnd, p, fig);
		arc.setLayoutConstraint(this, getFigure(), constraint);				
	}	
	
	/**
	 * The guards stop the adapter from being added twice or removed when absent.
	 */
	public void activate() {
		if (isActive())
			return;
		getAssociationEndRoleTarget().eAdapters().add(this);
		super.activate();
	}

	public void deactivate() {
		if (!isActive())
			return;
		getAssociationEndRoleTarget().eAdapters().remove(this);
		super.deactivate();
	}
	
	private AssociationEndRoleTarget getAssociationEndRoleTarget() {		
		return (AssociationEndRoleTarget)getModel();
	}	

	public Notifier getTarget() {
		return target;
	}

	/**
	 * True only for the model's exact runtime class.
	 */
	public boolean isAdapterForType(Object type) {
		return type.equals(getModel().getClass());
	}

	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}
	
	/*
	* @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	*/
	/**
	 * Keys other than IPropertySource fall through to the superclass.
	 */
	public Object getAdapter(Class key) {
		if (IPropertySource.class == key)
			return getPropertySource();
		return super.getAdapter(key);
	}
	
	/**
	 * Built lazily once, then reused.
	 */
	protected IPropertySource getPropertySource() {
		if (propertySource == null) {
			propertySource = new EObjectPropertySource(getAssociationEndRoleTarget());
		}
		return propertySource;
	}
	
	/**
	 * Direct-edit and open requests both open the in-place editor.
	 */
	public void performRequest(Request request) {		
		if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			performDirectEdit();
		} 
		else if (request.getType() == RequestConstants.REQ_OPEN) {
			performDirectEdit();
		} 
	}	
	
	/**
	 * The manager is created on first use and then reused.
	 */
	private void performDirectEdit() {		
		if (manager == null) {
			// create manager for AssociationEndRole
			manager = new AssociationEndRoleEditManager(this, TextCellEditor.class,
					new AssociationEndRoleCellEditorLocator((Label) getFigure()));
			
		}
		manager.show();				
	}	
}
