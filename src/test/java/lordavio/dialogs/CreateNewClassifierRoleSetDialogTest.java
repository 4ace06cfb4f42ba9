/*
 * Drops role sets on a constraint and answers the set dialog that each drop opens. It checks the
 * message given for a SIZE operation whose variable is left empty, and that an operation typed
 * into the combo's text ends up on the created set.
 */
package lordavio.dialogs;

import static org.junit.Assert.assertEquals;

import lordavio.TestSupport;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.NavExp;

/**
 * The ClassifierRoleSet dialog, opened by dropping a role set on a constraint.
 */
public class CreateNewClassifierRoleSetDialogTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** SIZE with the variable left empty, beside an attribute with a value, asks for input. */
	@Test
	public void emptySizeVariableIsNotTakenAsUsedByAttributeWithValue() {
		// A one-element array lets the anonymous filler pass the read message back out to the
		// test.
		final String[] message = new String[1];
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("e");
				((Text) TestSupport.get(d, Text.class, 2)).setText("Employee");
				Combo combo = (Combo) TestSupport.get(d, Combo.class, 0);
				// Index 2 gives SIZE, as ClassifierRoleTest's set test expects; the explicit
				// select sends the selection event that Combo.select does not.
				combo.select(2);
				TestSupport.select(combo);
				// Registered before Add is pressed, since Add opens the attribute dialog.
				TestSupport.answer("Definition of an attribute", new TestSupport.Filler() {
					public void fill(Shell a) {
						((Text) TestSupport.get(a, Text.class, 0)).setText("age");
						((Text) TestSupport.get(a, Text.class, 2)).setText("30");
						TestSupport.press(TestSupport.button(a, "Ok"));
					}
				});
				TestSupport.press(TestSupport.button(d, "&Add"));
				// Armed before OK, so the message that OK shows while the SIZE variable is empty
				// is captured; Cancel then closes the dialog, which is still open.
				TestSupport.readMessage(message);
				TestSupport.press(TestSupport.button(d, "OK"));
				TestSupport.press(TestSupport.button(d, "Cancel"));
			}
		});
		t.drop(t.part(t.constraint(0)), ClassifierRoleSet.class, 30, 50);
		assertEquals("Please enter a valid role type !", message[0]);
	}

	/** An operation entered as the combo's text is taken. */
	@Test
	public void operationEnteredAsTextIsTaken() {
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 2)).setText("Employee");
				((Combo) TestSupport.get(d, Combo.class, 0)).setText("NOT_EMPTY");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		Constraint c = t.constraint(0);
		t.drop(t.part(c), ClassifierRoleSet.class, 30, 50);
		NavExp nav = (NavExp) c.getVOCLExpression();
		assertEquals("NOT_EMPTY", ((ClassifierRoleSet) nav.getClassifierNode().get(0)).getOperationKind());
	}
}
