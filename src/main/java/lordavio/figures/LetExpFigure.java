/*
 * Lays out a let expression: a Let label with the variable name beside it, the let part (child
 * index 1) and the in part (index 2), separated around a centred In label. isVertical chooses
 * between a side-by-side layout, with a line at mid-width broken by In and a second line at the
 * let label's centre, and a stacked one, with horizontal lines broken by In and by Let along the
 * top. add files children by index, validate places everything from the current size, and
 * mouseMoved keeps the pointer location that returnBereich maps to a part and a part-relative
 * point.
 */
package lordavio.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public class LetExpFigure extends VOCLExpFigure implements HandleBounds, MouseMotionListener{

	protected XYLayout layout;
	protected Label varLabel, letLabel, inLabel;
	protected PolylineConnection seperationLine_up, seperationLine_down, seperationLine_up2, seperationLine_down2;
	private Figure letFigure = null, inFigure = null;

	/**
	 * Start values only; validate replaces them with the current size on each pass.
	 */
	int width = 60, height = 60;

	/** The labels' font, made once and shared by all let figures. */
	private static Font labelFont = new Font(null, "Sans", 10, SWT.BOLD);

	public LetExpFigure() {
		layout = new XYLayout();
		setLayoutManager(layout);
		varLabel = new Label();
		varLabel.setFont(labelFont);
		letLabel = new Label(" Let ");
		letLabel.setOpaque(false);
		letLabel.setFont(labelFont);
		inLabel = new Label(" In ");
		inLabel.setOpaque(false);
		inLabel.setFont(labelFont);
		add(letLabel);
		add(inLabel);
		add(varLabel);

		seperationLine_up = new PolylineConnection();
		add(seperationLine_up);
		seperationLine_down = new PolylineConnection();
		add(seperationLine_down);
		seperationLine_up2 = new PolylineConnection();
		add(seperationLine_up2);
		seperationLine_down2 = new PolylineConnection();
		add(seperationLine_down2);
		addMouseMotionListener(this);
	}


	// Sets the variable shown in the let part
	public void setVariable(String var) {
		// Padded with spaces like the Let and In labels, leaving some room around the text.
		varLabel.setText(" " + var + " ");
	}

	public void add(IFigure figure, Object constraint, int index) {
		if (figure instanceof VOCLExpFigure) {
			int i = ((VOCLExpFigure) figure).getIndex();
			if (i == 1)
				letFigure = (VOCLExpFigure) figure;
			else if (i == 2)
				inFigure = (VOCLExpFigure) figure;
			super.add(figure, constraint, index);
		} else {
			super.add(figure, constraint, index);
		}
	}

	public void validate() {
		width = getSize().width;
		height = getSize().height;
		// Preferred sizes are used because the labels' own bounds are only set by this layout
		// pass.
		int inwidth = inLabel.getPreferredSize().width;
		int inheight = inLabel.getPreferredSize().height;
		int letwidth = letLabel.getPreferredSize().width;
		int letheight = letLabel.getPreferredSize().height;
		int varheight = varLabel.getPreferredSize().height;
		int varwidth = varLabel.getPreferredSize().width;

		// Set the location and the size of the components free from each other.
		
		if (isVertical) 
		{
			seperationLine_up.setStart(new Point(width/2, 0));
			seperationLine_up.setEnd(new Point(width/2, height/2 - inheight/2));
			seperationLine_down.setStart(new Point(width/2, height/2 + inheight/2));
			seperationLine_down.setEnd(new Point(width/2, height));
			
			seperationLine_up2.setStart(new Point(letwidth/2, 0));
			seperationLine_up2.setEnd(new Point(letwidth/2, height/2 - letheight/2));
			seperationLine_down2.setStart(new Point(letwidth/2, height/2 + letheight/2));
			seperationLine_down2.setEnd(new Point(letwidth/2, height));
			
			// Vertical example, 200x200 with a 30x16 let label and variable height 16: let part
			// (30,18,80,174), since 4*(200/2)/5 is 80, and in part (109,2,90,195).
			layout.setConstraint(letFigure, new Rectangle(letwidth, varheight + 2, 4 * (width/2) / 5, height -  varheight - 10));
			layout.setConstraint(inFigure, new Rectangle(width/2 + 9, 2, width/2 - 10, height - 5));
			layout.setConstraint(varLabel, new Rectangle(letwidth, 3, varwidth, varheight));
			layout.setConstraint(letLabel, new Rectangle(0, height/2 - letheight/2, letwidth, letheight));
		} 
		else 
		{
			seperationLine_up.setStart(new Point(0, height/2));
			seperationLine_up.setEnd(new Point(width/2 - inwidth/2, height/2));
			seperationLine_down.setStart(new Point(width/2 + inwidth/2, height/2));
			seperationLine_down.setEnd(new Point(width, height/2));
			
			seperationLine_up2.setStart(new Point(0, letheight/2));
			seperationLine_up2.setEnd(new Point(width/2 - letwidth/2, letheight/2));
			seperationLine_down2.setStart(new Point(width/2 + letwidth/2, letheight/2));
			seperationLine_down2.setEnd(new Point(width, letheight/2));
			
			// Horizontal example with the same sizes: Let label at (85,0), variable at (0,16), let
			// part (0,32,200,68), in part (0,100,200,100), and the top line runs from 0 to 85 and
			// from 115 to 200 at y=8.
			layout.setConstraint(letLabel, new Rectangle(width/2 - letwidth/2, 0, letwidth, letheight));
			layout.setConstraint(varLabel, new Rectangle(0, letheight, varwidth, varheight));
			layout.setConstraint(letFigure, new Rectangle(0, letheight + varheight, width, height/2 - letheight - varheight));
			layout.setConstraint(inFigure, new Rectangle(0, height/2, width, height/2));
		}

		layout.setConstraint(inLabel, new Rectangle(width/2 - inwidth/2, height/2 - inheight/2, inwidth, inheight));

		super.validate();
	}

	protected boolean useLocalCoordinates() {
		return true;
	}

	/**
	 * Crops 2 px off the top and bottom of the bounds, so the selection handles sit just inside
	 * those edges.
	 */
	public Rectangle getHandleBounds() {
		return getBounds().getCropped(new Insets(2, 0, 2, 0));
	}

	/**
	 * Only sets the flag; the layout changes at the next validate.
	 */
	public void setVertical(boolean b) {
		isVertical = b;
	}

	
	/**
	 * location holds the last pointer location from mouseMoved; classifierLocation stays null
	 * until returnBereich first runs.
	 */
	Point location = new Point(), classifierLocation;
	// Returns the part (1: let, 2: in) under the last mouse location and puts that location, relative to the part, in classifierLocation
	public int returnBereich(){
		// location is in the parent's coordinates: take off this figure's location, then the part's.
		classifierLocation = location.getTranslated(getBounds().getLocation().negate());
		int letwidth = letLabel.getPreferredSize().width;
		int varheight = varLabel.getPreferredSize().height;
		int letheight = letLabel.getPreferredSize().height;
		// Splits at the half line, whatever the let part's extent; the offsets subtracted below
		// are the origins validate gave each part. Example: vertical, 200 wide, let width 30 and
		// variable height 16, the point (50,40) gives part 1 at (20,22).
		if (isVertical ? classifierLocation.x < width/2 : classifierLocation.y < height/2){
			classifierLocation.translate(isVertical ? -letwidth : 0, isVertical ? -(varheight + 2) : -(letheight + varheight));
			return 1; // let
		}
		classifierLocation.translate(isVertical ? -(width/2 + 9) : 0, isVertical ? -2 : -height/2);
		return 2;
	}
	
	
	public void mouseDragged(MouseEvent me) {}

	public void mouseEntered(MouseEvent me) {}

	public void mouseExited(MouseEvent me) {}

	public void mouseHover(MouseEvent me) {}

	public void mouseMoved(MouseEvent me) {
		location = me.getLocation();
	}

	public Point getClassifierLocation() {
		return classifierLocation;
	}
}
