package lordavio.figures;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.PolylineConnection;

/**
 * Line of an association role. It is routed through its bend points, and its children (the end-role
 * labels) are placed by the default DelegatingLayout.
 */
public class AssociationRoleFigure extends PolylineConnection {

	public AssociationRoleFigure() {
		setConnectionRouter(new BendpointConnectionRouter());
	}
}
