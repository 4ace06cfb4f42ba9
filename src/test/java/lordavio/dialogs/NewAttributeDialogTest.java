package lordavio.dialogs;

import static lordavio.TestSupport.answer;
import static lordavio.TestSupport.button;
import static lordavio.TestSupport.get;
import static lordavio.TestSupport.press;
import static lordavio.TestSupport.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import lordavio.TestSupport;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRole;
import VOCLModel.Constraint;
import VOCLModel.NavExp;

/**
 * The attribute dialog, opened by Add in the role dialog of a role dropped on a constraint.
 */
public class NewAttributeDialogTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** A new attribute shows the value field only; Boolean shows the combo, where typed text is not taken. */
	@Test
	public void valueFieldFollowsTypeAndTypedBooleanIsNotTaken() {
		final boolean[] shown = new boolean[2];
		role(1);
		answer("Definition of an attribute", a -> {
			shown[0] = get(a, Combo.class, 1).getVisible();
			((Text) get(a, Text.class, 0)).setText("married");
			Combo types = (Combo) get(a, Combo.class, 0);
			types.select(2);
			select(types);
			shown[1] = get(a, Combo.class, 1).getVisible();
			((Combo) get(a, Combo.class, 1)).setText("yes");
			press(button(a, "Ok"));
		});
		List attributes = drop();
		assertFalse(shown[0]);
		assertTrue(shown[1]);
		assertEquals("TRUE", ((Attribute) attributes.get(0)).getValue());
	}

	/** A variable already declared with another type is refused; with the same type it is taken. */
	@Test
	public void variableOfOtherTypeIsRefused() {
		final String[] message = new String[1];
		role(3);
		variable("age", 0, "x");
		variable("nick", 1, "x");
		TestSupport.readMessage(message);
		variable("height", 0, "x");
		List attributes = drop();
		assertTrue(message[0].startsWith("Die VariableName existiert bereits"));
		assertEquals(2, attributes.size());
		assertEquals("height", ((Attribute) attributes.get(1)).getName());
	}

	/** Answers the next attribute dialog with an attribute of the type index bound to a variable. */
	private static void variable(String name, int type, String var) {
		answer("Definition of an attribute", a -> {
			((Text) get(a, Text.class, 0)).setText(name);
			Combo types = (Combo) get(a, Combo.class, 0);
			types.select(type);
			select(types);
			select(button(a, "variable"));
			((Text) get(a, Text.class, 1)).setText(var);
			press(button(a, "Ok"));
			if (!a.isDisposed())
				press(button(a, "Cancel"));
		});
	}

	/** Answers the next role dialog with type Person, Add pressed n times, and OK. */
	private static void role(int n) {
		answer("Create SimpleClassifierRole", d -> {
			((Text) get(d, Text.class, 1)).setText("Person");
			for (int i = 0; i < n; i++)
				press(button(d, "&Add"));
			press(button(d, "OK"));
		});
	}

	/** Drops a role on a new constraint; returns the role's attributes. */
	private List drop() {
		Constraint c = t.constraint(0);
		t.drop(t.part(c), ClassifierRole.class, 30, 50);
		return ((ClassifierRole) ((NavExp) c.getVOCLExpression()).getClassifierNode().get(0)).getAttribute();
	}
}
