/*
 * Shows one line of condition text in an outline-free rectangle, with the label pinned 5 px from
 * the top-left corner at its preferred size; containers test getCondition against the empty string
 * to decide whether to give the condition any room.
 */
package lordavio.figures;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

// Figure showing the condition text of an expression.


public  class ConditionFigure extends RectangleFigure
{
	
	
	private XYLayout layout;
	private Label condition;
	
	
	public ConditionFigure ()
	{
		layout = new XYLayout ();
		setLayoutManager(layout);
		
		setOutline(false);
		

		
		condition = new Label ("");
		add (condition);
	}
	

	public void setCondition (String cond)
	{
		 condition.setText(cond);
		 validate();
		
	}
	
	
	public String getCondition ()
	{
		return condition.getText();
	}
	
	
	public void validate ()
	{
		layout.setConstraint(condition, new Rectangle (5, 5, -1, -1));
		super.validate();
	}
	
	
	/**
	 * Width is fixed at 100, while the height follows the label's laid-out height, so it stays
	 * zero until a layout pass has sized the label.
	 */
	public Dimension getPreferredSize(int wHint, int hHint) 
	{

		int width=100;

		int height=condition.getSize().height;
		return new Dimension(width, height);

	}
	

}
