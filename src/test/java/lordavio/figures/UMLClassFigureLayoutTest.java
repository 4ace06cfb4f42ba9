/*
 * Lays out a UMLClassFigure with a name label and two attribute rows at its preferred size. It
 * checks that the compartment sits below the top, that the rows stack without a gap inside the
 * box, and that the width covers a row.
 */
package lordavio.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class UMLClassFigureLayoutTest {

	/** The demo's class box stacks its name and its attribute rows, and sizes itself to them. */
	@Test
	public void classBoxLaysOutAttributeRows() {
		UMLClassFigure node = new UMLClassFigure(new Label("Node"));
		node.setFont(Display.getDefault().getSystemFont());
		Label x = new Label("x: EInt");
		Label y = new Label("y: EInt");
		node.getAttributesCompartment().add(x);
		node.getAttributesCompartment().add(y);
		Dimension size = node.getPreferredSize();
		node.setBounds(new Rectangle(350, 223, size.width, size.height));
		// validate runs the layout, so the compartment and the labels get bounds. The labels
		// measure their text with the font set on the node.
		node.validate();

		Rectangle compartment = node.getAttributesCompartment().getBounds();
		assertTrue(compartment.y > 223);
		// Row y starts exactly where row x ends.
		assertEquals(x.getBounds().bottom(), y.getBounds().y);
		assertTrue(y.getBounds().bottom() <= node.getBounds().bottom());
		assertTrue(size.width >= x.getPreferredSize().width);
	}
}
