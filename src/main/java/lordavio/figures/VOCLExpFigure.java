package lordavio.figures;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;

/**
 * Box for one expression. When negated, it is crossed out by two diagonal child lines.
 */
public abstract class VOCLExpFigure extends RectangleFigure {
	protected int index=0;
	private PolylineConnection ltToRb, lbToRt;
	private boolean negated = false;
	
	
	public VOCLExpFigure() {
		super();
		ltToRb = new PolylineConnection();
		lbToRt = new PolylineConnection();
		add(ltToRb);
		add(lbToRt);
	}
	
	public abstract int returnBereich();

	public abstract Point getClassifierLocation();
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int newIndex) {
		index = newIndex;
	}
	
	public void setNegated(boolean negate) {
		negated = negate;
		// The parts call this after setVertical in refreshVisuals, so a new orientation shows too.
		revalidate();
	}
	


	protected boolean isVertical = true;
	

	protected boolean isVertical() {
		return isVertical;
	}
	
	/**
	 * Children use coordinates relative to the box's top-left. The diagonals therefore span (0,0)
	 * to (width,height) wherever the box sits.
	 */
	protected boolean useLocalCoordinates() {
		return true;
	}
	

	// a negated expression is crossed out by two diagonal lines
	public void validate() {
		// Visibility is reset on every validate; setNegated revalidates, so a change shows at once.
		ltToRb.setVisible(negated);
		lbToRt.setVisible(negated);
		if ( negated ) {
			ltToRb.setStart(new Point(0, 0));
			ltToRb.setEnd(new Point(getSize().width, getSize().height));
			lbToRt.setStart(new Point(0, getSize().height));
			lbToRt.setEnd(new Point(getSize().width, 0));
		}
		super.validate();
	}

	
}
