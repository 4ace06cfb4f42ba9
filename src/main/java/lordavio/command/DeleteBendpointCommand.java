package lordavio.command;

import VOCLModel.BendPoint;

/**
 * Removes one bendpoint, at the base command's index, from an association role, keeping the point
 * and index so undo reinserts it at the same place.
 */
public class DeleteBendpointCommand extends BendpointCommand {

	private BendPoint point;
	private int index;

	public void execute() {
		index = getIndex();
		point = (BendPoint) getAssociationRole().getBendPoint().get(index);
		this.getAssociationRole().getBendPoint().remove(point);
	}

	public void undo() {
		this.getAssociationRole().getBendPoint().add(index, point);
	}

	public void redo() {
		this.getAssociationRole().getBendPoint().remove(point);
	}
}
