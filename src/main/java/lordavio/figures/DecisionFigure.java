/*
 * Lays out an if-then-else expression: the if part fills the top third, and the then and else
 * parts split the lower two thirds on either side of a vertical line at mid-width. add files each
 * VOCLExpFigure child by its index (1 if, 2 then, 3 else), validate places them from the current
 * size, and mouseMoved stores the pointer so returnBereich can tell which part lies under it.
 * Children with another index keep the constraint they were added with.
 */
package lordavio.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

// Figure of an if-then-else expression.



public class DecisionFigure extends VOCLExpFigure implements MouseMotionListener {

	private Figure ifPart, thenPart, elsePart;
	private Label ifLabel, thenLabel, elseLabel;
	private PolylineConnection ifFirstLine, ifSecondLine, ifThirdLine, thenElseLine;
	private XYLayout layout;
	private int width, height;

	
	public DecisionFigure()
	{
		
		layout = new XYLayout();
		setLayoutManager(layout);
		ifLabel= new Label("if");
		thenLabel = new Label("then");
		elseLabel = new Label("else");
		ifFirstLine = new PolylineConnection();
		ifSecondLine = new PolylineConnection();
		ifThirdLine = new PolylineConnection();
		thenElseLine = new PolylineConnection();
		add(ifFirstLine);
		add(ifThirdLine);
		add(ifSecondLine);
		add(thenElseLine);
		add(ifLabel);
		add(thenLabel);
		add(elseLabel);
		
		addMouseMotionListener(this);
	}
	
	public void add (IFigure figure, Object constraint, int index)
	{
		if (figure instanceof VOCLExpFigure)
		{
			int i= ((VOCLExpFigure) figure).getIndex();
			if (i== 1)
				ifPart = (VOCLExpFigure) figure;
			else if (i==2)
				thenPart = (VOCLExpFigure) figure;
			else if (i==3)
				elsePart = (VOCLExpFigure) figure;
			
			
			super.add(figure, constraint, index);
		}
		else
		{
			super.add(figure, constraint, index);
		}
	}
	
	public void validate ()
	{
		width = getSize().width;
		height = getSize().height;
		
		
		layout.setConstraint(ifLabel, new Rectangle(width/2, 2, -1, -1));
		layout.setConstraint(thenLabel, new Rectangle(width/4, height/3, -1,-1));
		layout.setConstraint(elseLabel, new Rectangle(3*width/4, height/3, -1,-1));
		int thenLabelheight = thenLabel.getPreferredSize().height;
		// Example for a 200x300 figure with label height 15: if part (1,17,198,85), then part
		// (1,115,99,184), else part (101,115,98,184); the labels sit at (100,2), (50,100) and
		// (150,100).
		layout.setConstraint(ifPart, new Rectangle(1,2+thenLabelheight, width-2, height/3-thenLabelheight));
		layout.setConstraint(thenPart, new Rectangle(1, height/3+thenLabelheight, width/2-1, (2*height)/3-thenLabelheight-1));
		layout.setConstraint(elsePart, new Rectangle(width/2+1, height/3+thenLabelheight, width/2-2, (2*height)/3-thenLabelheight-1));
		
		// The line at one third of the height is broken where the then and else labels sit, as wide
		// as they are laid out.
		ifFirstLine.setStart(new Point(0, height/3));
		ifFirstLine.setEnd(new Point(width/4,height/3));
		ifSecondLine.setStart(new Point(width/4+thenLabel.getPreferredSize().width, height/3));
		ifSecondLine.setEnd(new Point(3*width/4, height/3));
		ifThirdLine.setStart(new Point(3*width/4+elseLabel.getPreferredSize().width , height/3));
		ifThirdLine.setEnd(new Point(width, height/3));
		thenElseLine.setStart(new Point(width/2, height/3));
		thenElseLine.setEnd(new Point(width/2, height));
		super.validate();
	}

	
	protected boolean useLocalCoordinates() {
		return true;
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
		p= me.getLocation();
		
	}

	
	
	
	/**
	 * p holds the last pointer location from mouseMoved; classifierLocation stays null until
	 * returnBereich first runs.
	 */
	Point p=new Point (), classifierLocation;
	
	// Returns the part (1: if, 2: then, 3: else) under the last mouse location and puts that location, relative to the part, in classifierLocation
	public int returnBereich ()
	{		
		// p is in the parent's coordinates: take off this figure's location, then the part's. The
		// if part reaches 5 px past its line.
		classifierLocation = p.getTranslated(getBounds().getLocation().negate());
		// Uses the laid-out height, which matches the preferred height validate used once the
		// layout has applied the -1 size constraint.
		int thenLabelheight = thenLabel.getSize().height;
		// Uses the width and height from the last validate. Example with 200x300 and label height
		// 15: a point at (150,200) lies below 105 and right of 100, so it is part 3, and it
		// becomes (49,85) relative to the else part.
		int part = classifierLocation.y < (height/3)+5 ? 1 : classifierLocation.x < width/2 ? 2 : 3;
		classifierLocation.translate(part == 3 ? -(width/2+1) : -1, part == 1 ? -(2+thenLabelheight) : -(height/3+thenLabelheight));
		return part;
	}

	public Point getClassifierLocation()
	{
		return classifierLocation;
	}
}
