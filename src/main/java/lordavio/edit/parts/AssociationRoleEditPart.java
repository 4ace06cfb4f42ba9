/*
 * Connection edit part for an association role, drawn with an AssociationRoleFigure. Its two
 * end-role objects become its child parts, target first, and their label figures are laid out on
 * the connection. An inner adapter listens to the model while active and re-reads bend points when
 * the matching feature changes; each stored bend point becomes a RelativeBendpoint routing
 * constraint unless a Manhattan router is installed.
 */
package lordavio.edit.parts;

import VOCLModel.AssociationRole;
import VOCLModel.BendPoint;
import VOCLModel.VOCLModelPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.swt.widgets.Shell;

import lordavio.edit.AssociationRoleEditPolicy;
import lordavio.edit.policies.AssociationRoleBendPointEditPolicy;
import lordavio.edit.policies.AssociationRoleEndpointEditPolicy;
import lordavio.figures.AssociationRoleFigure;

public class AssociationRoleEditPart extends AbstractConnectionEditPart {

	private Shell shell;
	
	protected Shell getShell() {
		return shell;
	}

	protected void setShell(Shell shell) {
		this.shell = shell;
	}
	
	public AssociationRoleEditPart(AssociationRole arc) {
		setModel(arc);
	}
	
	/**
	 * Kept in a field so the instance added in activate is the one removed in deactivate.
	 */
	private AssociationRoleAdapter adapter = new AssociationRoleAdapter();

	protected void createEditPolicies() {
		// Selection handle edit policy.
		// Makes the connection show a feedback, when selected by the user.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
				new AssociationRoleEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new AssociationRoleBendPointEditPolicy());
		// Allows the removal of the connection model element
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new AssociationRoleEditPolicy());
	}

	public AssociationRole getAssociationRole() {
		return (AssociationRole)getModel();
	}
	
	private class AssociationRoleAdapter implements Adapter {

		Notifier newTarget;		
		
		public Notifier getTarget() {
			return newTarget;
		}

		public boolean isAdapterForType(Object type) {
			// Matches only the exact runtime class of the enclosing part's model.
			if (getModel().getClass() == type)
				return true;
			return false;
		}

		public void notifyChanged(Notification notification) {
		
			// The feature id is resolved against VOCLModelPackage; only id 6 triggers a refresh,
			// and every other change is ignored here.
			int featureId = notification.getFeatureID(VOCLModelPackage.class);
			switch (featureId) {
				case 6 : // bend point feature
					refreshBendpoints();
					break;
				default :
					break;
			}			
		}

		public void setTarget(Notifier newTarget) {
			this.newTarget = newTarget;			
		}		
	}

	public void activate() {
		getAssociationRole().eAdapters().add(adapter);
		super.activate();
	}

	public void deactivate() {
		getAssociationRole().eAdapters().remove(adapter);
		super.deactivate();
	}	

	protected IFigure createFigure() {		
		IFigure f = new AssociationRoleFigure();
		return f;
	}

	/**
	 * Target end first, then source end; GEF asks the factory for a part for each and adds its
	 * label figure to the connection figure.
	 */
	protected List getModelChildren() {
		Vector children = new Vector();
		children.add(getAssociationRole().getAssociationEndRoleTarget());
		children.add(getAssociationRole().getAssociationEndRoleSource());
		return children;
	}

	/**
	 * Bend points are applied before the superclass refresh runs.
	 */
	protected void refreshVisuals() {
		refreshBendpoints();
		super.refreshVisuals();		
	}

	/**
	 * With a Manhattan router installed, stored bend points are not applied. Each BendPoint holds
	 * two widths and two heights: index 0 gives the offset from the start, index 1 the offset from
	 * the end, e.g. W=[10,-5], H=[20,3] give (10,20) and (-5,3). A null list leaves the routing
	 * constraint untouched; an empty list sets an empty one.
	 */
	protected void refreshBendpoints() {
		if (getConnectionFigure().getConnectionRouter() instanceof ManhattanConnectionRouter)
			return;
		
		// get bend point constraints from model
		List modelConstraint = getAssociationRole().getBendPoint();
		
		// set bend point constraints to figure
		List figureConstraint = new ArrayList();		
		if (modelConstraint != null) {
			for (int i = 0; i < modelConstraint.size(); i++) {
				BendPoint wbp = (BendPoint)modelConstraint.get(i);
				RelativeBendpoint rbp = new RelativeBendpoint(getConnectionFigure());
				Dimension startOffset = new Dimension(((Integer)wbp.getW().get(0)).intValue(), ((Integer)wbp.getH().get(0)).intValue());
				Dimension endOffset = new Dimension(((Integer)wbp.getW().get(1)).intValue(), ((Integer)wbp.getH().get(1)).intValue());
				rbp.setRelativeDimensions(startOffset, endOffset);				
				figureConstraint.add(rbp);
			}
			getConnectionFigure().setRoutingConstraint(figureConstraint);
		}
	}
}
