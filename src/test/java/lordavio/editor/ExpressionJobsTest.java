/*
 * Builds expressions inside a constraint that setUp creates at (10, 10). The tests check which
 * model slots the expressions fill, the label texts of their figures, and that undo and redo on
 * the editor's command stack take back and restore each step. Objects go in by dropping on the
 * constraint's part or, for nested slots, through dropInSlot, which moves the mouse to a fraction
 * of the target figure's absolute bounds and drops there. The static fillers bool, let and
 * condition answer the creation dialogs and are reused by DropLocationTest. Conditions also come
 * through CreateConditionAction, and negation through NotVOCLExpFigureAction, both built with the
 * editor whose stack the domain uses.
 */
package lordavio.editor;

import static lordavio.editor.ConstraintJobsTest.delete;
import static lordavio.editor.ConstraintJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lordavio.TestSupport;
import lordavio.actions.CreateConditionAction;
import lordavio.actions.NotVOCLExpFigureAction;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.BoolExp;
import VOCLModel.BoolExpKind;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;

/**
 * J18-J23 and J25 with undo and redo, in a constraint on a viewer that works on the editor's
 * command stack.
 */
public class ExpressionJobsTest {

	TestSupport t;
	VOCLDiagrammEditor editor;
	/**
	 * A fresh constraint with context type Person for each test; every expression in these tests
	 * is dropped into it.
	 */
	Constraint c;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		editor = new VOCLDiagrammEditor();
		// This must come before the constraint creation below, so that the creation command also
		// goes onto the editor's stack.
		t.domain.setCommandStack((CommandStack) editor.getAdapter(CommandStack.class));
		c = ConstraintJobsTest.constraint(t, "", 0, "", "Person", 10, 10);
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/**
	 * The combo index picks the operator: 0 gives or, 1 gives xor and 2 gives implies, as the
	 * label checks in the tests show. The alignment box is set before Ok is pressed.
	 */
	static TestSupport.Filler bool(final int kind, final boolean vertical) {
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				((Combo) TestSupport.get(d, Combo.class, 0)).select(kind);
				TestSupport.button(d, "vertical alignment").setSelection(vertical);
				TestSupport.press(TestSupport.button(d, "Ok"));
			}
		};
	}

	/**
	 * Text 0 takes the variable name and Text 1 its type.
	 */
	static TestSupport.Filler let(final String var, final String type) {
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(var);
				((Text) TestSupport.get(d, Text.class, 1)).setText(type);
				TestSupport.press(TestSupport.button(d, "Ok"));
			}
		};
	}

	/** Compares the first variable offered (operator by combo index) with a typed value. */
	static TestSupport.Filler condition(final int op, final String value) {
		// Only the operator combo (index 1) and the value text are set. Operator index 4 shows as
		// ">=" and index 0 as "<".
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				((Combo) TestSupport.get(d, Combo.class, 1)).select(op);
				((Text) TestSupport.get(d, Text.class, 0)).setText(value);
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		};
	}

	/** Drops a new object on the slot of the part's figure under the mouse at (fx, fy) of its size. */
	void dropInSlot(Object model, Class type, double fx, double fy) {
		GraphicalEditPart part = t.part(model);
		// Uses absolute bounds so the pointer is in the viewer's coordinates: bounds (10, 10, 400,
		// 200) with fx 0.75 and fy 0.5 put it at (310, 110).
		Rectangle r = part.getFigure().getBounds().getCopy();
		part.getFigure().translateToAbsolute(r);
		Event e = new Event();
		e.x = r.x + (int) (r.width * fx);
		e.y = r.y + (int) (r.height * fy);
		// The MouseMove comes before the drop, so the viewer has the pointer where a creation drag
		// would leave it.
		t.viewer.getControl().notifyListeners(SWT.MouseMove, e);
		t.drop(part, type, e.x, e.y);
	}

	@Test
	public void boolExpInConstraintAndLetExpInItsSlot() {
		TestSupport.answer("Create a bool expression", bool(1, true));
		t.drop(t.part(c), BoolExp.class, 50, 100);
		BoolExp b = (BoolExp) c.getVOCLExpression();
		// Kind index 1 with vertical alignment yields XOR_LITERAL, and the first label of its
		// figure reads "xor".
		assertEquals(BoolExpKind.XOR_LITERAL, b.getKind());
		assertEquals("xor", texts(t.part(b).getFigure()).get(0));
		TestSupport.answer("Create a Let-In-Expression", let("x", "Integer"));
		// At (0.75, 0.5) the let expression lands in the second operand.
		dropInSlot(b, LetExp.class, 0.75, 0.5);
		LetExp l = (LetExp) b.getSecondOp();
		assertEquals("Integer", l.getVariableDeclaration().getType());
		assertTrue(texts(t.part(l).getFigure()).contains(" x : Integer "));
		assertTrue(t.part(l).getFigure().getBounds().x > t.part(b).getFigure().getSize().width / 2);
		// Undo clears the second operand and removes the let's part; redo brings the part back.
		t.stack().undo();
		assertNull(b.getSecondOp());
		assertNull(t.part(l));
		t.stack().redo();
		assertNotNull(t.part(l));
	}

	@Test
	public void ifExpInConstraintAndBoolExpInItsElseSlot() {
		t.drop(t.part(c), IfExp.class, 50, 100);
		IfExp i = (IfExp) c.getVOCLExpression();
		TestSupport.answer("Create a bool expression", bool(2, false));
		// (0.75, 0.75) of the if figure is its else slot.
		dropInSlot(i, BoolExp.class, 0.75, 0.75);
		BoolExp b = (BoolExp) i.getElseExp();
		assertEquals("implies", texts(t.part(b).getFigure()).get(0));
		// Two undos take back the bool drop and then the if drop, newest first. Two redos reapply
		// them in order, and the same BoolExp object comes back.
		t.stack().undo();
		t.stack().undo();
		assertNull(c.getVOCLExpression());
		assertNull(t.part(i));
		t.stack().redo();
		t.stack().redo();
		assertSame(b, i.getElseExp());
		assertNotNull(t.part(b));
	}

	/** A let expression in the constraint with a condition on its let variable in its in slot. */
	NavExp conditionInLet() {
		TestSupport.answer("Create a Let-In-Expression", let("x", "Integer"));
		t.drop(t.part(c), LetExp.class, 50, 100);
		LetExp l = (LetExp) c.getVOCLExpression();
		TestSupport.answer("Create a condition", condition(4, "18"));
		// (0.5, 0.75) hits the let's in slot. A dropped Condition ends up held by a NavExp there,
		// which the cast on return relies on.
		dropInSlot(l, Condition.class, 0.5, 0.75);
		return (NavExp) l.getInExp();
	}

	@Test
	public void conditionFromPaletteAndThroughAction() {
		NavExp n = conditionInLet();
		Condition first = n.getCondition();
		// The condition's left side is the let's own VariableDeclaration object.
		assertSame(((LetExp) c.getVOCLExpression()).getVariableDeclaration(), first.getLeft());
		// Operator index 4 shows as ">=", with two spaces on each side.
		assertEquals("x  >=  18", texts(t.part(first).getFigure()).get(0));
		t.stack().undo();
		assertNull(n.getCondition());
		assertNull(t.part(first));
		t.stack().redo();
		assertNotNull(t.part(first));
		TestSupport.answer("Create a condition", condition(0, "5"));
		// The action runs on the NavExp's part and gives it a new condition, read back through n.
		// Operator index 0 shows as "<".
		t.run(new CreateConditionAction(editor), t.part(n));
		assertEquals("x  <  5", texts(t.part(n.getCondition()).getFigure()).get(0));
	}

	@Test
	public void negateThroughAction() {
		t.drop(t.part(c), IfExp.class, 50, 100);
		IfExp i = (IfExp) c.getVOCLExpression();
		// Negation sets isIsNegated and makes the if figure's first child visible; undo and redo
		// toggle both.
		t.run(new NotVOCLExpFigureAction(editor), t.part(i));
		assertTrue(i.isIsNegated());
		IFigure cross = (IFigure) t.part(i).getFigure().getChildren().get(0);
		assertTrue(cross.isVisible());
		t.stack().undo();
		assertFalse(i.isIsNegated());
		assertFalse(((IFigure) t.part(i).getFigure().getChildren().get(0)).isVisible());
		t.stack().redo();
		assertTrue(((IFigure) t.part(i).getFigure().getChildren().get(0)).isVisible());
	}

	@Test
	public void deleteExpression() {
		t.drop(t.part(c), IfExp.class, 50, 100);
		IfExp i = (IfExp) c.getVOCLExpression();
		dropInSlot(i, IfExp.class, 0.25, 0.75);
		IfExp then = (IfExp) i.getThenExp();
		// Deletes the inner expression, then the outer one. The undos run in reverse: the first
		// puts i back in the constraint, the second puts then back in i.
		delete(t, t.part(then));
		assertNull(i.getThenExp());
		assertNull(t.part(then));
		delete(t, t.part(i));
		assertNull(c.getVOCLExpression());
		t.stack().undo();
		t.stack().undo();
		assertSame(then, i.getThenExp());
		assertNotNull(t.part(then));
	}

	@Test
	public void deleteCondition() {
		NavExp n = conditionInLet();
		LetExp l = (LetExp) c.getVOCLExpression();
		Condition cond = n.getCondition();
		// Deleting the only condition takes the whole NavExp out of the let's in slot, along with
		// its part. Undo puts the same NavExp back, and the condition's figure shows its text
		// again.
		delete(t, t.part(cond));
		assertNull(l.getInExp());
		assertNull(t.part(n));
		t.stack().undo();
		assertSame(n, l.getInExp());
		assertEquals("x  >=  18", texts(t.part(cond).getFigure()).get(0));
	}
}
