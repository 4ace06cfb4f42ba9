/*
 * Tests that the OCL conversion action reports its result in a dialog for three states of one
 * diagram. The three states are a blank diagram, which gives the empty message; two identical
 * example constraints, which give their text; and an added constraint without an expression, which
 * gives the error with its details. Before running the action, run gives TestSupport.answer a
 * filler for the expected dialog title, and returns what that filler recorded. The diagram only
 * grows within the test, so the three assertions depend on their order.
 */
package lordavio.actions;

import static org.junit.Assert.assertEquals;

import java.util.List;

import lordavio.TestSupport;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import VoclToOclConverter.ModelConverterTest;

/**
 * J28: "Convert to OCL" on the editor's diagram shows the OCL text, the error dialog or
 * "The expression is empty.".
 */
public class ConvertToOclStringActionTest {

	private TestSupport ts;

	@After
	public void tearDown() {
		ts.dispose();
	}

	/** Runs the action and returns the message of the dialog titled title, which it closes. */
	private String run(String title) {
		// A one-element array, because the anonymous filler cannot assign a local variable but can
		// write into an array it captures.
		final String[] message = new String[1];
		TestSupport.answer(title, new TestSupport.Filler() {
			public void fill(Shell dialog) {
				List labels = TestSupport.all(dialog, Label.class);
				// Only the first label with non-empty text is kept; the null check stops later
				// labels from overwriting it.
				for (int i = 0; i < labels.size(); i++)
					if (message[0] == null && ((Label) labels.get(i)).getText().length() > 0)
						message[0] = ((Label) labels.get(i)).getText();
				// The error dialog lists the problems under "Details".
				List details = TestSupport.all(dialog, Button.class);
				// When a "&Details" button exists, selecting it shows a list of problems, which is
				// read as the first List widget of the dialog.
				for (int i = 0; i < details.size(); i++)
					if (((Button) details.get(i)).getText().startsWith("&Details")) {
						TestSupport.select((Button) details.get(i));
						String[] items = ((org.eclipse.swt.widgets.List) TestSupport.get(dialog,
								org.eclipse.swt.widgets.List.class, 0)).getItems();
						// Keeps only the first line of the label text, then appends each detail
						// item on its own line, as the expected error string in the test shows.
						message[0] = message[0].split("\n")[0];
						for (int j = 0; j < items.length; j++)
							message[0] += "\n" + items[j];
					}
				dialog.close();
			}
		});
		ConvertToOclStringAction action = new ConvertToOclStringAction();
		// The action converts the diagram handed to it through setModelRoot.
		action.setModelRoot(ts.diagram);
		action.run();
		// Stays null if no dialog with that title appeared or none of its labels had text.
		return message[0];
	}

	@Test
	public void showsTextOrEmptyMessageOrError() throws Exception {
		ts = new TestSupport();
		assertEquals("The expression is empty.", run("VOCL to OCL String Converter"));
		// Calling example1 twice adds the same constraint twice, so the expected text repeats it,
		// separated by a blank line.
		ModelConverterTest.init();
		ModelConverterTest.example1(ts.diagram);
		ModelConverterTest.example1(ts.diagram);
		assertEquals("context p : Person inv adult: p.age >= 18\n\ncontext p : Person inv adult: p.age >= 18",
				run("OCL String: "));
		// Constraint c2 on Person with an empty expression makes the conversion fail; the expected
		// message is the dialog label followed by its single detail item.
		ModelConverterTest.constraint(ts.diagram, "c2", "", "Person");
		assertEquals("There is an error in the VOCLModel.\nConstraint 'c2' (context Person): the constraint has no expression.",
				run("VOCL to OCL String Converter: Error"));
	}
}
