package lordavio.edit.policies;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

	/**
	 * Endpoint policy for association connections that shows selection by thickening the line.
	 */
	public class AssociationRoleEndpointEditPolicy extends ConnectionEndpointEditPolicy{
		
		/**
		 * Adds the decoration to indicate that a connection is selected.
		 * Overrides the method in ConnectionEndpointEditPolicy to also
		 * set the connection lineWidth to 2.
		 */
		protected void addSelectionHandles(){
			super.addSelectionHandles();
			// Width goes to 2 on select. Deselect always sets it back to 1, whatever width the
			// figure had before.
			getConnectionFigure().setLineWidth(2);
		}

		/**
		 * Returns the connection figure for this policy.
		 * @return
		 */
		protected PolylineConnection getConnectionFigure(){
			// The host must be a GraphicalEditPart whose figure is a PolylineConnection.
			PolylineConnection connection = (PolylineConnection)((GraphicalEditPart)getHost()).getFigure();
			return connection;
		}

		
		/**
		 * Removes the decoration to indicate that a connection is selected.
		 * Sets the connection LineWidth to 1
		 */
		protected void removeSelectionHandles(){
			super.removeSelectionHandles();
			getConnectionFigure().setLineWidth(1);
		}
		
		/**
		 * Returns the <code>ConnectionEditPart</code> on which this policy is installed.
		 * 
		 */
		public ConnectionEditPart getConnectionEditPart(){
			return (ConnectionEditPart)getHost();
		}

	}
