package lordavio.command;

import VOCLModel.Constraint;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import lordavio.figures.ConstraintFigure;

public class ConstraintMoveCommand extends Command {
	private Point oldPos;
	private Point newPos;
	/** The constraint's size and the figure's preferred size before execute */
	private Dimension oldSize;
	private Dimension oldPreferredSize;
	private Constraint constraint;
	private ConstraintFigure figure;	
	private static final String locationLabel = "Change Constraint Position";
	private static final String resizeLabel = "Constraint Resize Command";
	private Object bounds;

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		
		// bounds holds the rectangle from setLocation(Rectangle), so that overload must be called
		// before execute.
		Dimension d = ((Rectangle)bounds).getSize();
		oldPreferredSize = figure.getPreferredSize().getCopy();
	
		// A width of -1 leaves the figure's preferred size unchanged.
		if (d.width != -1)
			figure.setPreferredSize(((Rectangle)bounds).getSize());
		
		// The old position is captured before it is overwritten so that undo can restore it.
		oldPos = new Point(constraint.getX(), constraint.getY());
		oldSize = new Dimension(constraint.getWidth(), constraint.getHeight());
		constraint.setX(newPos.x);
		constraint.setY(newPos.y);
		
		// The size is stored even when it is -1.
		constraint.setHeight(((Rectangle)bounds).getSize().height);
		constraint.setWidth(((Rectangle)bounds).getSize().width);
		

		
	}
	/**
	 * @see org.eclipse.gef.commands.Command#getLabel()
	 */	
	public String getLabel() {
		return resizeLabel;
	}
	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		constraint.setX(newPos.x);
		constraint.setY(newPos.y);
		constraint.setHeight(((Rectangle)bounds).getSize().height);
		constraint.setWidth(((Rectangle)bounds).getSize().width);
	}
	
	/**
	 * Set location for locator figure
	 */
	public void setLocation(Rectangle r) {
		// The point overload records the new position, and the rectangle is also kept so that
		// execute can read its size.
		setLocation(r.getLocation());
		bounds = r;
	}
	
	/**
	 * Set location for locator figure
	 */	
	public void setLocation(Point p) {
		newPos = p;
	}
	
	/**
	 * Set objekt (Constraint) which has to be moved
	 */	
	public void setPart(Constraint constraint) {
		this.constraint = constraint;
	}
	
	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		constraint.setX(oldPos.x);
		constraint.setY(oldPos.y);
		constraint.setHeight(oldSize.height);
		constraint.setWidth(oldSize.width);
		// Last, as the part sets the model's size, when it has one, as the preferred size.
		figure.setPreferredSize(oldPreferredSize);
	}
	
	/**
	 * set figure of Object (constraint)
	 */
	public void setFigure(ConstraintFigure figure) {
		this.figure = figure;
	}
}
