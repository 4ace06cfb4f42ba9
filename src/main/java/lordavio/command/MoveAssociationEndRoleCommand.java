package lordavio.command;

import VOCLModel.AssociationEndRole;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

/**
 * Moves an end-role label: adds the drag's offset to the role's x/y (its offset from the
 * connection end); undo restores the old offset.
 */
public class MoveAssociationEndRoleCommand extends Command {

	private AssociationEndRole role;
	private Dimension delta;
	private int oldX, oldY;

	/**
	 * @param parentFigure the connection figure; the delta (viewer-absolute) is scaled to its coordinates
	 */
	public MoveAssociationEndRoleCommand(AssociationEndRole role, Figure parentFigure, Point delta) {
		this.role = role;
		this.delta = new Dimension(delta.x, delta.y);
		parentFigure.translateToRelative(this.delta);
	}

	public void execute() {
		oldX = role.getX();
		oldY = role.getY();
		role.setX(oldX + delta.width);
		role.setY(oldY + delta.height);
	}

	public void undo() {
		role.setX(oldX);
		role.setY(oldY);
	}
}
