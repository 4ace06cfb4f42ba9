/*
 * Places new objects by pointer position. Each drop computes a point as a fraction of the target
 * part's absolute figure bounds, sends a MouseMove there and then drops at that same point. The
 * tests read the slot under the pointer back through the model's getters and check that a dropped
 * role's figure has its top left at the pointer. The slots are nested through if, bool and let
 * expressions, in both vertical and horizontal layouts. One more test checks that an or
 * expression's operator label gets laid out.
 */
package lordavio.editor;

import static lordavio.editor.ConstraintJobsTest.absolute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import lordavio.TestSupport;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;

/**
 * Drops with the mouse moved to the drop point first, as the creation tool does: the new object
 * fills the slot under the pointer and a new role is drawn at the pointer.
 */
public class DropLocationTest {

	TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Moves the mouse to (fx, fy) of the part's figure size and drops there; returns the pointer. */
	Point drop(Object model, Class type, double fx, double fy) {
		Rectangle r = absolute(t.part(model).getFigure());
		Event e = new Event();
		// The int cast truncates: bounds (10, 10, 200, 100) with fx 0.25 and fy 0.7 give the
		// pointer (60, 80).
		e.x = r.x + (int) (r.width * fx);
		e.y = r.y + (int) (r.height * fy);
		// The viewer sees the pointer at the drop point before the drop happens, as it would after
		// a creation tool's drag.
		t.viewer.getControl().notifyListeners(SWT.MouseMove, e);
		t.drop(t.part(model), type, e.x, e.y);
		return new Point(e.x, e.y);
	}

	/** Drops a role, or a role set of Car, at (fx, fy) of the part's figure; returns the pointer. */
	Point role(Object model, final Class type, double fx, double fy) {
		// The set dialog takes the type in Text 2 instead of Text 1, and its first combo must also
		// be selected before OK.
		String title = type == ClassifierRole.class ? "Create SimpleClassifierRole" : "create SetClassifierRole";
		TestSupport.answer(title, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, type == ClassifierRole.class ? 1 : 2)).setText("Car");
				if (type == ClassifierRoleSet.class)
					TestSupport.select(TestSupport.get(d, Combo.class, 0));
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		return drop(model, type, fx, fy);
	}

	/** The slot holds a NavExp whose first role is drawn at the pointer. */
	void assertAt(Point pointer, Object slot) {
		// The cast fails unless the slot holds a NavExp. Only its first classifier node is checked
		// against the pointer.
		assertEquals(pointer, absolute(t.part(((NavExp) slot).getClassifierNode().get(0)).getFigure()).getLocation());
	}

	static TestSupport.Filler let(final boolean vertical) {
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				// Sets the alignment box before delegating, because the delegated let filler
				// presses Ok as its last step.
				TestSupport.button(d, "vertical alignment").setSelection(vertical);
				ExpressionJobsTest.let("x", "Integer").fill(d);
			}
		};
	}

	@Test
	public void orShowsItsOperator() {
		Constraint c = t.constraint(10);
		TestSupport.answer("Create a bool expression", ExpressionJobsTest.bool(0, true));
		t.drop(t.part(c), BoolExp.class, 50, 100);
		// Child 2 of the bool figure is the operator label. Kind index 0 gives "or", and non-empty
		// bounds show that the label was laid out.
		Label operator = (Label) t.part(c.getVOCLExpression()).getFigure().getChildren().get(2);
		assertEquals("or", operator.getText());
		assertFalse(operator.getBounds().isEmpty());
	}

	@Test
	public void roleOnConstraintAtThePointer() {
		Constraint c = t.constraint(10);
		assertAt(role(c, ClassifierRole.class, 0.07, 0.19), c.getVOCLExpression());
	}

	@Test
	public void rolesInNestedSlotsAtThePointer() {
		Constraint c = t.constraint(10);
		// No dialog answer is queued for if expressions, here or in the other tests.
		t.drop(t.part(c), IfExp.class, 50, 100);
		IfExp i = (IfExp) c.getVOCLExpression();
		assertAt(role(i, ClassifierRole.class, 0.1, 0.2), i.getIfCondition());
		// (0.25, 0.7) of the if figure fills its then slot, and (0.75, 0.7) fills its else slot,
		// as the getters read back below show.
		drop(i, IfExp.class, 0.25, 0.7);
		IfExp then = (IfExp) i.getThenExp();
		assertAt(role(then, ClassifierRole.class, 0.1, 0.2), then.getIfCondition());
		TestSupport.answer("Create a bool expression", ExpressionJobsTest.bool(0, false));
		drop(i, BoolExp.class, 0.75, 0.7);
		BoolExp or = (BoolExp) i.getElseExp();
		assertAt(role(or, ClassifierRole.class, 0.1, 0.2), or.getFirstOp());

		// A second constraint, made with 520 instead of 10; the drop at (600, 100) targets its
		// part.
		c = t.constraint(520);
		TestSupport.answer("Create a bool expression", ExpressionJobsTest.bool(2, false));
		t.drop(t.part(c), BoolExp.class, 600, 100);
		BoolExp implies = (BoolExp) c.getVOCLExpression();
		TestSupport.answer("Create a Let-In-Expression", let(true));
		// At (0.1, 0.75) the vertical let fills the implies expression's second operand. Inside
		// that let, (0.1, 0.5) fills the definition and (0.6, 0.5) fills the in slot.
		drop(implies, LetExp.class, 0.1, 0.75);
		LetExp let = (LetExp) implies.getSecondOp();
		drop(let, IfExp.class, 0.1, 0.5);
		IfExp inLet = (IfExp) let.getDef();
		// A role set dropped at (0.75, 0.8) of the nested if fills its else slot.
		assertAt(role(inLet, ClassifierRoleSet.class, 0.75, 0.8), inLet.getElseExp());
		TestSupport.answer("Create a Let-In-Expression", let(false));
		drop(let, LetExp.class, 0.6, 0.5);
		LetExp in = (LetExp) let.getInExp();
		assertAt(role(in, ClassifierRole.class, 0.1, 0.3), in.getDef());
	}
}
