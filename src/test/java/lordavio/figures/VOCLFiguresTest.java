package lordavio.figures;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The expression and role figures: shared label fonts and the horizontal let layout.
 */
public class VOCLFiguresTest {

	/** The font of the label at that path of child indices. */
	private static Font font(IFigure figure, int[] path) {
		for (int i = 0; i < path.length; i++)
			figure = (IFigure) figure.getChildren().get(path[i]);
		return ((Label) figure).getFont();
	}

	/** A laid out role set with seven attribute rows, whose operation box is tall enough to grow its font. */
	private static SetClassifierRoleFigure set() {
		SetClassifierRoleFigure set = new SetClassifierRoleFigure();
		set.setFont(Display.getDefault().getSystemFont());
		set.setAttrName("a\nb\nc\nd\ne\nf\ng");
		set.validate();
		return set;
	}

	/** Two figures of a kind show their labels in the same font, so no native font is made per figure or layout. */
	@Test
	public void figuresShareTheirFonts() {
		assertSame(new ConstraintFigure().contextLabel.getFont(), new ConstraintFigure().contextLabel.getFont());
		assertSame(new LetExpFigure().varLabel.getFont(), new LetExpFigure().varLabel.getFont());
		int[] var = { 1, 0, 0 };
		assertSame(font(new SimpleClassifierRoleFigure(), var), font(new SimpleClassifierRoleFigure(), var));
		int[] setVar = { 2, 0 }, opVar = { 0, 0 };
		assertSame(font(set(), setVar), font(set(), setVar));
		assertNotNull(font(set(), opVar));
		assertSame(font(set(), opVar), font(set(), opVar));
	}

	/** A horizontal let figure with a variable places its let part below the variable label. */
	@Test
	public void horizontalLetPartStartsBelowVariable() {
		LetExpFigure let = new LetExpFigure();
		let.setVertical(false);
		let.setVariable("x : Integer");
		LetExpFigure def = new LetExpFigure();
		def.setIndex(1);
		let.add(def);
		let.setBounds(new Rectangle(0, 0, 300, 200));
		let.validate();
		assertTrue(def.getBounds().y >= let.varLabel.getBounds().bottom());
	}
}
