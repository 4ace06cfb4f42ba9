/*
 * A plain container for navigation expressions: an opaque, outline-free rectangle in the list
 * background colour whose bottom 30 px, below a dashed line, hold the condition figure when its
 * text is non-empty. add remembers the ConditionFigure child, and every other child keeps the
 * constraint it was added with. returnBereich returns -1 and getClassifierLocation null, as the
 * figure has no sub-parts to pick.
 */
package lordavio.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;

/**
 * The model of the "nav expression container" figure.
 * It has no orthographic representation:
 * It is an outline-free rectangle with the list background color, that encloses the "op" representing
 * navigation expressions and an optional condition below a dashed line.
 */

public class NavExpContainerFigure extends VOCLExpFigure implements
		HandleBounds {

	private ConditionFigure condFigure = null;
	private PolylineConnection dashedLine;

		private XYLayout layout;	
	
	public NavExpContainerFigure() {

		layout = new XYLayout();
		setLayoutManager(layout);
		setOutline(false);
		
		dashedLine = new PolylineConnection();
		dashedLine.setLineStyle(Graphics.LINE_DASH);
		add(dashedLine);
		
		
		this.setBackgroundColor(ColorConstants.listBackground);
		this.setOpaque(true);

	}
	public void add(IFigure figure, Object constraint, int index) {
		if (figure instanceof ConditionFigure) 
		{
			condFigure = (ConditionFigure)figure; 
			super.add(figure, constraint, index);
		} 
		else 
		{
			super.add(figure, constraint, index);
		}
	}
	
	/**
	 * Crops 2 px off the top and bottom of the bounds for the selection handles.
	 */
	public Rectangle getHandleBounds()
	{
		return getBounds().getCropped(new Insets(2,0,2,0));
	}
	
	
	/**
	 * Refreshed from the current size at each validate.
	 */
	int width = 0, height = 0;
	
	public void validate() {
		width = getSize().width;
		height = getSize().height;
		if(condFigure != null){
		if (!(condFigure.getCondition().equals("")))
		{
			// With height 200 the dashed line is at y=170 and the condition fills y 170 to 200
			// across the full width.
			dashedLine.setStart(new Point(0, height - 30));
			dashedLine.setEnd(new Point(width, height - 30));
			layout.setConstraint(condFigure, new Rectangle(0, height - 30, width, 30));
			
		}
		else {
			layout.setConstraint(this, new Rectangle(0, 0, width, height));
			// With empty condition text the dashed line shrinks to a point at the origin and the
			// condition box to 0x0, so nothing is drawn there.
			dashedLine.setStart(new Point(0, 0));
			dashedLine.setEnd(new Point(0, 0));
			layout.setConstraint(condFigure, new Rectangle(0, 0, 0, 0));
		}
		}
		else {
			layout.setConstraint(this, new Rectangle(0, 0, width, height));
			dashedLine.setStart(new Point(0, 0));
			dashedLine.setEnd(new Point(0, 0));
			layout.setConstraint(condFigure, new Rectangle(0, 0, 0, 0));
		}
		
		super.validate();
	}
	
	protected boolean useLocalCoordinates() {
		return true;
	}
	
	public int returnBereich ()
	{
		return -1;
	}
	
	public Point getClassifierLocation()
	{
		return null;
	}
}
