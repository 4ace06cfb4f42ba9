package lordavio.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;

/**
 * A UML class box: the class name above a compartment for the attribute rows.
 */
public class UMLClassFigure extends Figure {

	private Figure attributesCompartment = new Figure();

	public UMLClassFigure(Label name) {
		setLayoutManager(new ToolbarLayout());
		setBorder(new LineBorder(ColorConstants.black, 1));
		setBackgroundColor(ColorConstants.white);
		setOpaque(true);
		add(name);
		ToolbarLayout compartmentLayout = new ToolbarLayout();
		compartmentLayout.setStretchMinorAxis(false);
		attributesCompartment.setLayoutManager(compartmentLayout);
		attributesCompartment.setBorder(new CompartmentBorder());
		add(attributesCompartment);
	}

	/**
	 * The compartment that holds the attribute rows.
	 */
	public Figure getAttributesCompartment() {
		return attributesCompartment;
	}

	/**
	 * Draws the line that separates the compartment from the name above it.
	 */
	static class CompartmentBorder extends AbstractBorder {
		public Insets getInsets(IFigure figure) {
			return new Insets(1, 0, 0, 0);
		}

		public void paint(IFigure figure, Graphics graphics, Insets insets) {
			graphics.drawLine(getPaintRectangle(figure, insets).getTopLeft(), tempRect.getTopRight());
		}
	}
}
