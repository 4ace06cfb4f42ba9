/*
 * Runs undo and redo on one command stack, checking that dialog steps that are cancelled, refused
 * or closed by their window change nothing in the model, and that undone replacements bring back
 * the earlier expression, condition, part and bounds. setUp gives the editor's stack to the test
 * domain before any test runs. Each test registers its dialog answers with TestSupport.answer
 * before the drop or action that opens those dialogs.
 */
package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lordavio.TestSupport;
import lordavio.actions.EditClassifierNode;
import lordavio.actions.EditConstraintAction;
import lordavio.editor.VOCLDiagrammEditor;
import lordavio.figures.VOCLExpFigure;
import lordavio.model.VOCLModelManager;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.BoolExp;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VariableDeclaration;

/**
 * Undo and Redo after cancelled, refused and replacing steps, dialogs closed by their window,
 * and a resize, on a viewer that works on the editor's command stack.
 */
public class UndoRedoTest {

	TestSupport t;
	VOCLDiagrammEditor editor;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		editor = new VOCLDiagrammEditor();
		// The editor's stack is set on the domain, so commands from actions made with the editor
		// and commands from the viewer's requests are undone in one order.
		t.domain.setCommandStack((CommandStack) editor.getAdapter(CommandStack.class));
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Clicks a button: the project's dialogs listen for the press, a JFace prompt for the selection. */
	static TestSupport.Filler click(final String text) {
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				Button button = TestSupport.button(d, text);
				TestSupport.press(button);
				// Pressing can close the dialog and dispose the button, so the selection event
				// goes only to a button that is still alive.
				if (!button.isDisposed())
					TestSupport.select(button);
			}
		};
	}

	/**
	 * Closes the dialog's shell directly, as its window close box would, so no button answers it.
	 */
	static final TestSupport.Filler CLOSE = new TestSupport.Filler() {
		public void fill(Shell d) {
			d.close();
		}
	};

	/**
	 * Each undo below pops one entry. The expected states show that the cancelled let drop and the
	 * refused condition drop each left an entry whose undo changes nothing. The bool drop undoes
	 * to nav, and the nav drop undoes to an empty constraint.
	 */
	@Test
	public void cancelledRefusedAndReplacingSteps() {
		Constraint c = t.constraint(0);
		TestSupport.answer("Create a constraint", click("Cancel"));
		t.drop(t.part(t.diagram), Constraint.class, 40, 50);
		TestSupport.answer("Edit this Constraint", click("Cancel"));
		t.run(new EditConstraintAction(editor), t.part(c));
		// With both dialogs cancelled, two undos and two redos must still leave exactly the one
		// constraint made by t.constraint(0).
		t.stack().undo();
		t.stack().undo();
		t.stack().redo();
		t.stack().redo();
		assertEquals(1, t.diagram.getConstraint().size());

		t.drop(t.part(c), NavExp.class, 50, 100);
		NavExp nav = (NavExp) c.getVOCLExpression();
		Condition first = VOCLModelManager.getFactory().createCondition();
		// The condition is set straight on the model, outside the stack, so the condition drop
		// below meets an existing one and is refused.
		c.setCondition(first);
		TestSupport.confirmMessageBox(); // "Es existiert bereits eine Condition!"
		t.drop(t.part(c), Condition.class, 50, 100);
		// A bool drop on a filled constraint is answered twice: once at the not-empty prompt and
		// once in the bool expression dialog, both registered before the drop.
		TestSupport.answer("Constraint ist nicht leer", click("OK"));
		TestSupport.answer("Create a bool expression", click("Ok"));
		t.drop(t.part(c), BoolExp.class, 50, 100);
		BoolExp or = (BoolExp) c.getVOCLExpression();
		// Cancelling the not-empty prompt leaves or as the expression, and the first undo below
		// must not touch it.
		TestSupport.answer("Constraint ist nicht leer", click("Cancel"));
		t.drop(t.part(c), LetExp.class, 50, 100);

		t.stack().undo();
		assertSame(or, c.getVOCLExpression());
		t.stack().undo();
		assertSame(nav, c.getVOCLExpression());
		assertNotNull(t.part(nav));
		t.stack().undo();
		assertSame(first, c.getCondition());
		t.stack().undo();
		assertNull(c.getVOCLExpression());
	}

	/** A negation given the constraint instead of its expression changes nothing, nor do its Undo and Redo. */
	@Test
	public void negationOfNoExpression() {
		Constraint c = t.constraint(0);
		t.drop(t.part(c), IfExp.class, 50, 100);
		NotExpCommand not = new NotExpCommand();
		not.setParent(c);
		not.setFigure((VOCLExpFigure) t.part(c.getVOCLExpression()).getFigure());
		t.execute(not);
		t.stack().undo();
		t.stack().redo();
		assertFalse(c.getVOCLExpression().isIsNegated());
	}

	@Test
	public void dialogClosedByItsWindow() {
		TestSupport.answer("Create a constraint", CLOSE);
		t.drop(t.part(t.diagram), Constraint.class, 40, 50);
		assertTrue(t.diagram.getConstraint().isEmpty());

		Constraint c = t.constraint(0);
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("s");
				((Text) TestSupport.get(d, Text.class, 2)).setText("Car");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(c), ClassifierRoleSet.class, 20, 40);
		NavExp nav = (NavExp) c.getVOCLExpression();
		ClassifierRoleSet set = (ClassifierRoleSet) nav.getClassifierNode().get(0);
		VariableDeclaration s = set.getClassifierVar();
		// Closing the edit dialog by its window must keep the same variable object, still declared
		// in nav.
		TestSupport.answer("create SetClassifierRole", CLOSE);
		t.run(new EditClassifierNode(editor), t.part(set));
		assertSame(s, set.getClassifierVar());
		assertTrue(nav.getVariableDeclaration().contains(s));
		// Closing the not-empty prompt by its window must stop the let drop, whatever answer waits
		// for the let dialog.
		TestSupport.answer("Constraint ist nicht leer", CLOSE);
		TestSupport.answer("Create a Let-In-Expression", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("v");
				((Text) TestSupport.get(d, Text.class, 1)).setText("T");
				TestSupport.press(TestSupport.button(d, "Ok"));
			}
		});
		t.drop(t.part(c), LetExp.class, 50, 100);
		assertSame(nav, c.getVOCLExpression());
	}

	@Test
	public void resizeUndoAndRedo() {
		Constraint c = t.constraint(40);
		IFigure figure = t.part(c).getFigure();
		Rectangle before = figure.getBounds().getCopy();
		Dimension preferred = figure.getPreferredSize().getCopy();
		ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_RESIZE);
		request.setEditParts(t.part(c));
		// The delta is taken from the current size, so the figure ends at 600 by 340 whatever it
		// started at; a 200 by 100 figure gets 400 by 240.
		request.setSizeDelta(new Dimension(600 - before.width, 340 - before.height));
		t.execute(t.part(c).getCommand(request));
		Rectangle after = new Rectangle(40, 0, 600, 340);
		assertEquals(after, t.part(c).getFigure().getBounds());
		t.stack().undo();
		assertEquals(before, t.part(c).getFigure().getBounds());
		// Undo must also restore the preferred size of the figure taken before the resize, not
		// only the bounds.
		assertEquals(preferred, figure.getPreferredSize());
		t.stack().redo();
		assertEquals(after, t.part(c).getFigure().getBounds());
	}
}
