package lordavio.edit.policies;

import VOCLModel.AssociationRole;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

import lordavio.command.BendpointCommand;
import lordavio.command.CreateBendpointCommand;
import lordavio.command.DeleteBendpointCommand;
import lordavio.command.MoveBendpointCommand;

/**
 * Turns bend point requests on an association role into commands that change the role's bend
 * point list.
 */
public class AssociationRoleBendPointEditPolicy extends BendpointEditPolicy {

	protected Command getCreateBendpointCommand(BendpointRequest request) {
		return locate(new CreateBendpointCommand(), request);
	}

	protected Command getMoveBendpointCommand(BendpointRequest request) {
		return locate(new MoveBendpointCommand(), request);
	}

	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		return fill(new DeleteBendpointCommand(), request);
	}

	private BendpointCommand fill(BendpointCommand command, BendpointRequest request) {
		command.setAssociationRole((AssociationRole)getHost().getModel());
		command.setIndex(request.getIndex());
		return command;
	}

	/**
	 * Stores the request's location as offsets from the source and the target anchor, in the
	 * connection's coordinates (as RelativeBendpoint reads them back).
	 */
	private BendpointCommand locate(BendpointCommand command, BendpointRequest request) {
		Connection conn = getConnection();
		Point p = request.getLocation().getCopy();
		Point ref1 = conn.getSourceAnchor().getReferencePoint().getCopy();
		Point ref2 = conn.getTargetAnchor().getReferencePoint().getCopy();
		conn.translateToRelative(p);
		conn.translateToRelative(ref1);
		conn.translateToRelative(ref2);
		command.setRelativeDimensions(p.getDifference(ref1), p.getDifference(ref2));
		return fill(command, request);
	}
}
