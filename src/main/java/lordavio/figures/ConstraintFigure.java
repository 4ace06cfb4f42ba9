/*
 * Draws an invariant as a rounded rectangle: a bold context label on top, a solid line at y=29
 * below it, the expression figure from y=30 down and, when the condition text is non-empty, a
 * dashed line and the condition strip at the bottom. add records the expression and condition
 * children, and validate sizes them from the preferred size, 503 by 300 unless changed, rather
 * than from the current bounds.
 */
package lordavio.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

// Figure of an invariant: shows the context class, the embedded expression and an optional condition.


public class ConstraintFigure extends RoundedRectangle 
{

	protected XYLayout layout;
	protected Label contextLabel;
	protected PolylineConnection contextLine, conditionLine;
	protected  RoundedRectangle constraint;
	/**
	 * Starts with empty text, so validate takes the no-condition branch until a real condition
	 * figure is added and replaces this one.
	 */
	ConditionFigure condFigure = new ConditionFigure ();
	VOCLExpFigure voclFigure;
	
	private static final int CONSTRAINT_WIDTH = 503;

	/** The font of the context label, made once for all constraint figures. */
	private static Font classFont = new Font(null, "Sans", 12, SWT.BOLD);
	
	public ConstraintFigure() 
	{

		layout = new XYLayout();
		setLayoutManager(layout);


		// Only added to the figure when a ConditionFigure child arrives, so until then it is never
		// drawn.
		conditionLine = new PolylineConnection();		
	
	conditionLine.setLineStyle(Graphics.LINE_DASH);
		
	contextLine = new PolylineConnection();
	contextLabel = new Label();
	contextLabel.setFont(classFont);
	add(contextLabel);


	contextLine.setStart(new Point(0, 29));
	contextLine.setEnd(new Point(CONSTRAINT_WIDTH - 1, 29));
	add(contextLine);

	setPreferredSize(new Dimension(CONSTRAINT_WIDTH, 300));
	setMinimumSize(new Dimension(CONSTRAINT_WIDTH, 300));

	}


	protected boolean useLocalCoordinates() 
	{
		return true;
	}


	public void validate() 
	{
		int width = getPreferredSize().width;
		int height = getPreferredSize().height;
		if (!(condFigure.getCondition().equals("")))
		{
		// With height 300 the expression spans y 30 to 260, the dashed line sits at 265 and the
		// condition strip takes y 270 to 298.
		layout.setConstraint(voclFigure, new Rectangle(1, 30, width -3 , height-70));
		layout.setConstraint(condFigure, new Rectangle(1, height-30, -1, 28));
		conditionLine.setStart(new Point(0, height-35));
		conditionLine.setEnd(new Point(width, height-35));
		
		}
		else
		{
			
			
			// Without a condition the dashed line shrinks to a point at the origin and the
			// condition gets a 0x0 box, so the expression grows to 260 px and ends at 290 for
			// height 300.
			conditionLine.setStart(new Point(0, 0));
			conditionLine.setEnd(new Point(0, 0));
			layout.setConstraint(condFigure, new Rectangle(0, 0, 0, 0));
			layout.setConstraint(contextLabel, new Rectangle(5,5,-1,-1));
			contextLine.setStart(new Point (0, 29));
			contextLine.setEnd(new Point (width, 29));
			layout.setConstraint(voclFigure, new Rectangle (1,30,width -3,height-40));
		}

		super.validate();
	}


	/**
	 * This function sets the transfered string as an inscription for the orginating class
	 * @param name The name of the class in which this invariante defined.
	 */
	public void setContext (String name)
	{
		contextLabel.setText(name);
		validate();
	}


	public void add (IFigure figure, Object constraint, int index)
	{
		
		if(figure instanceof VOCLExpFigure)
		{
			voclFigure = (VOCLExpFigure) figure;
			super.add(figure, constraint, index);
			
		}
		
		else
			if (figure instanceof ConditionFigure)
			{
				
				
				condFigure= (ConditionFigure)figure; 
				add (conditionLine);
				// The given constraint is replaced by a fixed spot at (10,335) at preferred size;
				// the next validate overrides it.
				Rectangle condRec = new Rectangle(10, 335, -1, -1);
				super.add (figure, condRec, index);
				
			}
			else
			{
				super.add(figure, constraint, index);
			}
	}






}
