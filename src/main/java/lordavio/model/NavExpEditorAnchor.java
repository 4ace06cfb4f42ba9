package lordavio.model;

import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Defines the points where the connection figures are attached. Each node figure
 * has eight anchors: at the top, bottom, left, right, and four corners of the figure 
 */
public class NavExpEditorAnchor extends AbstractConnectionAnchor {
	/**x offset from the top left corner of the figure to which the anchor is attached. */
	private int xOffset = 0;
	/**y offset from the top left corner of the figure to which the anchor is attached. */
	private int yOffset = 0;
	
	/**
	 * Constructor.
	 */
	public NavExpEditorAnchor() {	}
	
	/**
	 * Constructor.
	 * @param owner the figure that owns this anchor
	 */
	public NavExpEditorAnchor(IFigure owner) {
		super(owner);
		return;
	}
	
	/**
	 * Sets the offset of this anchor from the location of the owner figure.
	 */
	public void setOffset(int xOffset, int yOffset) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		return;
	}
	
	/**
	 * Returns the absolute location of this anchor.
	 * (non-Javadoc)
	 * @see org.eclipse.draw2d.AbstractConnectionAnchor#getLocation()
	 */
	public Point getLocation() {
		Rectangle r = getOwner().getBounds();
		int x = r.x + xOffset;
		int y = r.y + yOffset;
		Point p = new PrecisionPoint(x, y);
		// Bounds are in the owner's own coordinates, so the point is made absolute to match the
		// coordinates connection routing uses.
		getOwner().translateToAbsolute(p);
		return p;
	}

	/**
	 * Returns the x offset of this anchor from the location of the owner figure.
	 * @return int
	 */
	public int getxOffset() {
		return xOffset;
	}

	/**
	 * Returns the y offset of this anchor from the location of the owner figure.
	 * @return int
	 */
	public int getyOffset() {
		return yOffset;
	}
	
	/**
	 * Returns the connection anchor closest to the mouse point of the given figure.
	 */
	public static NavExpEditorAnchor getClosestConnectionAnchor(IAnchorFigure figure, List connectionAnchors) {
		NavExpEditorAnchor closest = null;
		long min = Long.MAX_VALUE;
		Point p = figure.getMousePoint().getCopy();
		// The mouse point is translated through the parent so it is in the same absolute
		// coordinates as getLocation.
		figure.getFigure().getParent().translateToAbsolute(p);
		// Only the first eight entries are checked, so the list must hold at least eight anchors.
		// Squared distance keeps the order without a square root, and on a tie the earlier anchor
		// wins.
		for (int i = 0; i < 8; ++i) {
			NavExpEditorAnchor c = (NavExpEditorAnchor)connectionAnchors.get(i);
			Point p2 = c.getLocation();
			long d = p.getDistance2(p2);
			if (d < min) {
				min = d;
				closest = c;
			}
		}
		return closest;
	}
	/**
	 * Attaches the connection to the node.
	 * Generates the list of possible source and target anchor points on the specified node.
	 */
	public static void attachAndRefreshAnchors(IAnchorFigure anchorFigure) {
		IFigure figure = anchorFigure.getFigure();
		// Integer division happens before widening, so an odd size loses half a pixel: width 101
		// gives 50.0.
		double widthSpace = figure.getSize().width / 2;
		double heightSpace = figure.getSize().height / 2;
		Vector srcList = anchorFigure.getSourceAnchorList();
		Vector targetList = anchorFigure.getSourceAnchorList();
		boolean refresh = false;
		// A non-null source list means the anchors already exist, so only their offsets are
		// recomputed, for example after a resize.
		if (srcList != null)
			refresh = true;
		else {
			srcList = new Vector();
			targetList = new Vector();
			anchorFigure.setSourceAnchorList(srcList);
			anchorFigure.setTargetAnchorList(targetList);
		}
		// Indexes run clockwise from the top left corner. For a 100x60 figure: 0-2 are (0,0),
		// (50,0), (100,0); 3-4 are (100,30), (100,60); 5-6 are (50,60), (0,60); 7 is (0,30).
		for (int x = 0; x < 8; ++x) {
			NavExpEditorAnchor anchor;
			if (refresh)
				anchor = (NavExpEditorAnchor)srcList.get(x);
			else {
				anchor = new NavExpEditorAnchor(figure);
				srcList.add(anchor);
				targetList.add(anchor);
			}
			int offsetX = 0;
			int offsetY = 0;
			if (x <= 2) {
				offsetX = (int)(x * widthSpace);
			}
			else if (x <= 4) {
				offsetX = (int)(2 * widthSpace);
				offsetY = (int)((x - 2) * heightSpace);
			}
			else if (x <= 6) {
				offsetX = (int)((6 - x) * widthSpace);
				offsetY = (int)(2 * heightSpace);
			}
			else if (x <= 8) {
				offsetY = (int)heightSpace;
			}
			anchor.setOffset(offsetX, offsetY);
		}
		return;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.draw2d.ConnectionAnchor#getReferencePoint()
	 */
	public Point getReferencePoint() {
		// The reference point is ignored, so the anchor always reports its fixed offset location.
		return this.getLocation(null);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.draw2d.AbstractConnectionAnchor#getLocation(org.eclipse.draw2d.geometry.Point)
	 */
	public Point getLocation(Point reference) {
		return this.getLocation();
	}

	
}
