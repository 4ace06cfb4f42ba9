/*
 * Drops a constraint on the diagram and answers the dialog that opens. It checks that a kind typed
 * into the combo's text, rather than picked from its list, is stored as the matching
 * ConstraintKind.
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

import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;

/**
 * The constraint dialog, opened by dropping a constraint on the diagram.
 */
public class NewConstraintDialogTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** A kind entered as the combo's text is taken. */
	@Test
	public void kindEnteredAsTextIsTaken() {
		TestSupport.answer("Create a constraint", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 2)).setText("Person");
				((Combo) TestSupport.get(d, Combo.class, 0)).setText("POST");
				// This dialog's confirm button is labelled Okay, unlike the OK of the role
				// dialogs.
				TestSupport.press(TestSupport.button(d, "Okay"));
			}
		});
		t.drop(t.part(t.diagram), Constraint.class, 10, 10);
		assertEquals(ConstraintKind.POST_LITERAL, ((Constraint) t.diagram.getConstraint().get(0)).getKind());
	}
}
