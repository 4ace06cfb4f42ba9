package lordavio.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;

/**
 * The model of the "boolean expression" figure.
 * It draw itself in an orthographic manner either as vertical or horizontal one,
 * depending on the value of isVertical
 */

public class BoolExpFigure extends VOCLExpFigure implements HandleBounds, MouseMotionListener {

	/**
	 * XYLayout positions every child by an explicit rectangle, so validate must set one for each
	 * child before laying out.
	 */
	protected XYLayout layout;
	protected Label boolOperation;
	protected PolylineConnection seperationLine_up, seperationLine_down;
	private Figure firstOp = null, secondOp = null;
	/**
	 * Defaults of 60 x 60 apply until the first validate copies the real size; getPreferredSize
	 * returns whatever these hold.
	 */
	int width = 60, height = 60;
	/**
	 * Position of this figure inside its parent: 1 for the first operand, 2 for the second;
	 * parents read it through getIndex when the figure is added.
	 */
	int index = 0;

	public void setFirstOpFigure(Figure fig) {
		firstOp = fig;
	}

	public void setSecondOpFigure(Figure fig) {
		secondOp = fig;
	}

	public void setIndex(int i) {
		index = i;
	}
	
	public int getIndex() {
		return index;
	}

	public BoolExpFigure() {
		layout = new XYLayout();
		setLayoutManager(layout);
		boolOperation = new Label();
		addMouseMotionListener(this);
		boolOperation.setOpaque(false);
		add(boolOperation);

		seperationLine_up = new PolylineConnection();
		add(seperationLine_up);
		seperationLine_down = new PolylineConnection();
		add(seperationLine_down);
		validate();
	}


	// Sets the basic operator of the boolean expression
	public void setBoolOperation(String op) {
		boolOperation.setText(op);
	}
	
	/**
	 * Operands find their slot by their own index, so setIndex must run before the figure is
	 * added. Any other index is added without a slot.
	 */
	public void add(IFigure figure, Object constraint, int index) {
		if (figure instanceof VOCLExpFigure) {
			int i = ((VOCLExpFigure) figure).getIndex();
			if (i == 1)
				firstOp = (VOCLExpFigure) figure;
			else if (i == 2)
				secondOp = (VOCLExpFigure) figure;
			super.add(figure, constraint, index);
		} else {
			super.add(figure, constraint, index);
		}
	}

	/**
	 * Label sizes come from the last layout, so on the first pass they may still be zero.
	 */
	public void validate() {
		width = getSize().width;
		height = getSize().height;
		int labelwidth = boolOperation.getSize().width;
		int labelheight = boolOperation.getSize().height;

		// Set the location and the size of the components free from each other.
		
		if (isVertical) 
		{
			// Vertical: the divider runs down the middle and breaks around the label. With 60 x 60
			// and a label 16 high, it runs from (30,0) to (30,22) and from (30,38) to (30,60).
			seperationLine_up.setStart(new Point(width/2, 0));
			seperationLine_up.setEnd(new Point(width/2, height/2 - labelheight/2));
			seperationLine_down.setStart(new Point(width/2, height/2 + labelheight/2));
			seperationLine_down.setEnd(new Point(width/2, height));
			
			// Each operand takes one half, with a 1 px margin on every side.
			layout.setConstraint(firstOp, new Rectangle(1, 1, width/2 - 2, height -  2));
			layout.setConstraint(secondOp, new Rectangle(width/2 + 1, 1, width/2 - 2, height -  2));
		} 
		else 
		{
			// Horizontal: the divider runs across the middle, broken around the label's width.
			seperationLine_up.setStart(new Point(0, height/2));
			seperationLine_up.setEnd(new Point(width/2 - labelwidth/2, height/2));
			seperationLine_down.setStart(new Point(width/2 + labelwidth/2, height/2));
			seperationLine_down.setEnd(new Point(width, height/2));
			
			layout.setConstraint(firstOp, new Rectangle(1, 1, width - 2, height/2 - 2));
			layout.setConstraint(secondOp, new Rectangle(1, height/2 + 1, width - 2, height/2 - 2));
		}

		// The operator label is centred in both orientations.
		layout.setConstraint(boolOperation, new Rectangle(width/2 - labelwidth/2, height/2 - labelheight/2, labelwidth, labelheight));

		// All constraints must be set before this call, because the layout is applied here.
		super.validate();
	}

	protected boolean useLocalCoordinates() {
		return true;
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		if (layout.getConstraint(this) != null) {
			return new Dimension(width, height);
		}

		return new Dimension(width, height);

	}

	/**
	 * Selection handles exclude 2 px at the top and at the bottom.
	 */
	public Rectangle getHandleBounds() {
		return getBounds().getCropped(new Insets(2, 0, 2, 0));
	}

	public void setVertical(boolean b) {
		isVertical = b;
	}

	// Returns the operand area (1 or 2) under the last mouse location and shifts that location into the area
	public int returnBereich() {

		// vertical case: left half => 1, right half => 2
		if (isVertical) {
			
			// p is changed in place, so each call shifts the stored point again and callers of
			// getClassifierLocation see the shifted value.
			if (index == 2){
				p.x-=width;
			}

			if (p.x < width / 2) {

				System.out.println(p.toString());
				return 1;

			} else {
				p.x-=(width/2);
				System.out.println(p.toString());
				return 2;
			}
		} 

	

		else	// horizontal case
 
		{
			// Parent is a constraint?
			if (getParent() instanceof ConstraintFigure)
			{
				// 30 px is taken off before the half-height test; for area 1 p is left unchanged.
				if (p.y-30 < (height / 2)) 
				{
					return 1;

				}
				else 
				{
					p.y-=height/2;
					return 2;
				}

			}
			else if (index == 2){
				
				// A second operand is moved up by its full height under a BoolExpFigure and by a
				// third of it under a DecisionFigure.
				if(getParent() instanceof BoolExpFigure)
					p.y=p.y-height;
				else if (getParent() instanceof DecisionFigure)
					p.y=p.y-height/3;
			
			
			}
			
			System.out.println("Point before calculation" + p.toString());
	
			if (p.y < (height / 2))
			{
				System.out.println(p.toString() + " " + height + " 1");
				return 1;

			}
			else
			{
				System.out.println(p.toString() +" "+ height + " 2");
				p.y-=height/2;
				return 2;

			}

		}
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseDoubleClicked(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseHover(MouseEvent me) {
	}

	public void mouseMoved(MouseEvent me) {

		// Only the last location is kept; returnBereich reads it and moves it.
		p = me.getLocation();

	}

	/**
	 * Starts at (0,0), so returnBereich works before any mouse movement.
	 */
	Point p = new Point();

	public Point getClassifierLocation() {

		return p;
	}


}
