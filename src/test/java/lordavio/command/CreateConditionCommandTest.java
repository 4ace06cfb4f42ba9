package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRole;
import VOCLModel.Condition;
import VOCLModel.LetExp;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * The Condition tool dropped in a navigation expression.
 */
public class CreateConditionCommandTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Answers the condition dialog with the first variable offered and the value typed. */
	private static void answer(final String value) {
		TestSupport.answer("Create a condition", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(value);
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
	}

	/**
	 * A condition dropped in the empty in slot of let x : Integer brings its NavExp, which Undo
	 * takes out and Redo puts back; Undo of a second condition there puts the first one back.
	 */
	@Test
	public void conditionInEmptySlotAndReplacedConditionUndoRedo() {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		LetExp let = f.createLetExp();
		let.setVariableDeclaration(TestSupport.var("x", "Integer"));
		t.constraint(0).setVOCLExpression(let);
		answer("18");
		CreateConditionCommand command = new CreateConditionCommand(t.shell);
		command.setCondition(f.createCondition());
		command.setNavexpParent(let);
		command.setPosition(2);
		t.execute(command);
		NavExp nav = (NavExp) let.getInExp();
		Condition first = nav.getCondition();
		assertEquals("18", first.getValue());
		t.stack().undo();
		assertNull(let.getInExp());
		t.stack().redo();
		assertSame(nav, let.getInExp());

		answer("5");
		command = new CreateConditionCommand(t.shell);
		command.setCondition(f.createCondition());
		command.setParent(nav);
		t.execute(command);
		assertEquals("5", nav.getCondition().getValue());
		t.stack().undo();
		assertSame(first, nav.getCondition());
	}

	/** A role calling drive() without result offers only its attribute's variable n. */
	@Test
	public void conditionBesideMethodWithoutResult() {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		NavExp nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		ClassifierRole role = TestSupport.role(nav, "", "Car");
		Method drive = f.createMethod();
		drive.setName("drive");
		role.setMethod(drive);
		VariableDeclaration n = TestSupport.var("n", "Integer");
		nav.getVariableDeclaration().add(n);
		TestSupport.attr(role, "speed", "Integer", "", n);
		TestSupport.answer("Create a condition", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("3");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(nav), Condition.class, 10, 10);
		assertSame(n, nav.getCondition().getLeft());
		assertEquals("3", nav.getCondition().getValue());
	}

	/** The right combo starts hidden; text typed into the left and operator combos is not taken. */
	@Test
	public void typedComboTextIsNotTakenAndRightComboStartsHidden() {
		NavExp nav = VOCLModelManager.getFactory().createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		VariableDeclaration n = TestSupport.var("n", "Integer");
		nav.getVariableDeclaration().add(n);
		TestSupport.attr(TestSupport.role(nav, "", "Car"), "speed", "Integer", "", n);
		final boolean[] shown = new boolean[1];
		TestSupport.answer("Create a condition", d -> {
			shown[0] = TestSupport.get(d, Combo.class, 2).getVisible();
			((Combo) TestSupport.get(d, Combo.class, 0)).setText("x");
			((Combo) TestSupport.get(d, Combo.class, 1)).setText("<>");
			((Text) TestSupport.get(d, Text.class, 0)).setText("3");
			TestSupport.press(TestSupport.button(d, "OK"));
		});
		t.drop(t.part(nav), Condition.class, 10, 10);
		assertFalse(shown[0]);
		assertSame(n, nav.getCondition().getLeft());
		assertEquals("<", nav.getCondition().getOp());
	}
}
