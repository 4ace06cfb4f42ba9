/*
 * Shows the name of an association's source end as a label attached to the association connection
 * and lets the user rename it in place. An empty or null name falls back to the classifier node's
 * type with its first letter lowercased. While active the part is an EMF adapter on its model, and
 * notifications recompute the text and a layout constraint that the parent connection part uses to
 * place the label. The parent must be an AssociationRoleEditPart, since both placement and
 * dragging cast to it.
 */
package lordavio.edit.parts;

import VOCLModel.AssociationEndRole;
import VOCLModel.AssociationEndRoleSource;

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

public class AssociationEndRoleSourceEditPart extends AbstractGraphicalEditPart implements Adapter {

	private IPropertySource propertySource = null;
	private Notifier target;
	
	private DirectEditManager manager;
	
	public AssociationEndRoleSourceEditPart(AssociationEndRole associationEndRole) {
		setModel(associationEndRole);
	}
	
	/**
	 * Example: no name and type "Customer" give "customer"; a type whose first character is not
	 * uppercase is used unchanged.
	 */
	protected IFigure createFigure() {
		
		AssociationEndRoleSource role = getAssociationEndRoleSource();		
		String text = role.getName();		
		// default name is the type name starting with lowercase
		if (text == null || text.length() == 0) {
			text = role.getClassifierNode().getType();		
			char c = (text.charAt(0));
			if (Character.isUpperCase(c)) {				
				text = (Character.toLowerCase(c)) + text.substring(1);
			}
		}
		Label label = new Label();
		label.setText(text);
		return label;
	}

	public void notifyChanged(Notification notification) {
		// Deleting the link or the classifier detaches the end, which then has no type to show.
		if (getAssociationEndRoleSource().getClassifierNode() != null)
			refreshVisuals();
	}
	
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,  new AssociationEndRoleDirectEditPolicy());
		installEditPolicy("GraphicalNodeEditPolciy", new AssociationEndRoleMovePolicy());
	}	
	
	 
	/**
	 * The tracker gets the parent connection part, so a drag of the label is aimed at the
	 * connection rather than at whatever lies under the pointer.
	 */
	public DragTracker getDragTracker(Request request) {
		return new AssociationEndRoleTracker(this, (AssociationRoleEditPart)getParent());
	}	
	
	
	/**
	 * Repeats the text rule of createFigure, then stores an AssociationEndRoleConstraint in the
	 * parent; its relocate sizes the label to the text extents and puts it at a connection
	 * endpoint plus the model's x,y offset, e.g. offset (5,-12) at point (100,40) gives (105,28).
	 */
	protected void refreshVisuals() {
		AssociationEndRoleSource role = getAssociationEndRoleSource();		
		
		String text = role.getName();
		// default name is the type name starting with lowercase
		if (text == null || text.length() == 0) {
			text = role.getClassifierNode().getType();		
			char c = (text.charAt(0));
			if (Character.isUpperCase(c)) {				
				text = (Character.toLowerCase(c)) + text.substring(1);
			}
		}
		// isEnd becomes true only if this role is also the association's target end; otherwise the
		// label is anchored at the connection's start point.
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
	 * The isActive guards keep the adapter from being added twice or removed when it was never
	 * added.
	 */
	public void activate() {
		if (isActive())
			return;
		getAssociationEndRoleSource().eAdapters().add(this);
		super.activate();
	}

	public void deactivate() {
		if (!isActive())
			return;
		getAssociationEndRoleSource().eAdapters().remove(this);
		super.deactivate();
	}
	
	private AssociationEndRoleSource getAssociationEndRoleSource() {		
		return (AssociationEndRoleSource)getModel();
	}	

	public Notifier getTarget() {
		return target;
	}

	/**
	 * Matches only the model's exact runtime class.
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
	public Object getAdapter(Class key) {
		if (IPropertySource.class == key)
			return getPropertySource();
		return super.getAdapter(key);
	}
	
	/**
	 * Created on first request and cached for the life of this part.
	 */
	protected IPropertySource getPropertySource() {
		if (propertySource == null) {
			propertySource = new EObjectPropertySource(getAssociationEndRoleSource());
		}
		return propertySource;
	}
	
	/**
	 * A direct-edit request and an open request both start the same in-place editor; any other
	 * request type is ignored.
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
	 * The manager is built once around the label figure and reused for later edits.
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
