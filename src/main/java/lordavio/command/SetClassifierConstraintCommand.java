package lordavio.command;

import VOCLModel.ClassifierNode;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Moves a classifier node inside its navigation expression. The size of the rectangle is
 * ignored, because the nodes cannot be resized.
 */
public class SetClassifierConstraintCommand extends Command {
	private ClassifierNode node;
	private Point newPos;
	private Point oldPos;

	public SetClassifierConstraintCommand() {
		super("Move ClassifierNode");
	}

	/**
	 * Set the node which has to be moved
	 */
	public void setPart(ClassifierNode node) {
		this.node = node;
	}

	/**
	 * Set the new location of the node
	 */
	public void setLocation(Rectangle r) {
		newPos = r.getLocation();
	}

	public void execute() {
		oldPos = new Point(node.getX(), node.getY());
		redo();
	}

	public void redo() {
		node.setX(newPos.x);
		node.setY(newPos.y);
	}

	public void undo() {
		node.setX(oldPos.x);
		node.setY(oldPos.y);
	}
}
