package lordavio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lordavio.TestSupport;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.Constraint;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

/**
 * The Properties view: what the parts hand out for IPropertySource, set as the view sets it.
 */
public class EObjectPropertySourceTest {

	private TestSupport t;
	private VOCLModelFactory f;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		f = VOCLModelManager.getFactory();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Sets a property of the object shown by a part, as the Properties view does. */
	private void set(Object model, String name, String value) {
		IPropertySource source = (IPropertySource) t.part(model).getAdapter(IPropertySource.class);
		IPropertyDescriptor[] d = source.getPropertyDescriptors();
		for (int i = 0; i < d.length; i++)
			if (d[i].getDisplayName().equals(name))
				source.setPropertyValue(d[i].getId(), value);
		// only the display's own updates, no forced layout
		while (t.display.readAndDispatch())
			;
	}

	private static String text(IFigure figure) {
		String s = figure instanceof Label ? ((Label) figure).getText() + "|" : "";
		for (Iterator it = figure.getChildren().iterator(); it.hasNext();)
			s += text((IFigure) it.next());
		return s;
	}

	/** The i-th line of an expression figure: 0 and 1 cross it out, 2 is the first divider. */
	private PolylineConnection line(Object model, int i) {
		List lines = new ArrayList();
		for (Iterator it = t.part(model).getFigure().getChildren().iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof PolylineConnection)
				lines.add(child);
		}
		return (PolylineConnection) lines.get(i);
	}

	/** Name and type of p : Person (age = 18) set to q : Student show on the canvas and in the converter. */
	@Test
	public void nameAndTypeOfRoleGoToItsVariable() throws Exception {
		NavExp nav = f.createNavExp();
		Constraint c = t.constraint(0);
		c.setName("c");
		c.setVOCLExpression(nav);
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		TestSupport.attr(role, "age", "Integer", "18", null);
		set(role, "name", "q");
		set(role, "type", "Student");
		assertTrue(text(t.part(role).getFigure()).indexOf("q : Student") >= 0);
		assertTrue(new VoclToOclConverter.ModelConverter(t.diagram).convertToOclStrings()[0].endsWith("q.age = 18"));
	}

	/** isNegated of an expression and isVertical of an or and a let show at once. */
	@Test
	public void negatedAndVerticalShowAtOnce() {
		BoolExp or = f.createBoolExp();
		LetExp let = f.createLetExp();
		let.setVariableDeclaration(f.createVariableDeclaration());
		or.setSecondOp(let);
		let.setIndex(2);
		t.constraint(0).setVOCLExpression(or);
		t.flush();
		set(or, "isNegated", "true");
		assertTrue(line(or, 0).isVisible());
		set(or, "isVertical", "true");
		assertEquals(0, line(or, 2).getStart().y);
		set(let, "isVertical", "true");
		assertEquals(0, line(let, 2).getStart().y);
	}
}
