/*
 * Drives constraint creation, header editing, moving, resizing and deletion through the requests
 * and dialogs the editor's tools use, then checks the model, the edit parts and the figures, and
 * undoes and redoes each step on the editor's command stack. The static helpers constraint,
 * header, delete, texts and absolute are shared with the other editor tests. constraint queues a
 * dialog answer built by header before it drops, so the answer is in place when the drop opens the
 * dialog. Each test starts from a fresh TestSupport and editor, and tearDown disposes t.
 */
package lordavio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lordavio.TestSupport;
import lordavio.actions.EditConstraintAction;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;

/**
 * J3-J6 with undo and redo, on a viewer whose edit domain works on the editor's command stack.
 */
public class ConstraintJobsTest {

	TestSupport t;
	VOCLDiagrammEditor editor;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		editor = new VOCLDiagrammEditor();
		// Makes the domain work on the CommandStack the editor hands out as its adapter, so the
		// commands the tests execute, undo and redo go onto the editor's stack.
		t.domain.setCommandStack((CommandStack) editor.getAdapter(CommandStack.class));
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Drops a constraint on the canvas at (x, y) and fills its dialog. */
	static Constraint constraint(TestSupport t, String name, int kind, String var, String type, int x, int y) {
		TestSupport.answer("Create a constraint", header(name, kind, var, type));
		t.drop(t.part(t.diagram), Constraint.class, x, y);
		// Takes the last constraint in the diagram and relies on the drop appending the new one;
		// if the list is still empty after the drop, the index is -1 and get throws.
		return (Constraint) t.diagram.getConstraint().get(t.diagram.getConstraint().size() - 1);
	}

	/** Fills the constraint dialog: name, kind (combo index), context name and type, then Okay. */
	static TestSupport.Filler header(final String name, final int kind, final String var, final String type) {
		// Text 0 takes the name, Text 1 the context variable and Text 2 its type. The combo index
		// picks the kind: 0 gives INV_LITERAL and 1 gives PRE_LITERAL, as createConstraint and
		// editHeaderThroughAction show. Okay is pressed only after every field is set.
		return new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(name);
				((Text) TestSupport.get(d, Text.class, 1)).setText(var);
				((Text) TestSupport.get(d, Text.class, 2)).setText(type);
				((Combo) TestSupport.get(d, Combo.class, 0)).select(kind);
				TestSupport.press(TestSupport.button(d, "Okay"));
			}
		};
	}

	/** Executes what the part answers to the request GEF's Delete action sends. */
	static void delete(TestSupport t, EditPart part) {
		// A delete request naming only this part; the command the part answers is handed to
		// t.execute.
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		request.setEditParts(part);
		t.execute(part.getCommand(request));
	}

	/** The texts of all labels in a figure, depth first. */
	static List texts(IFigure figure) {
		List result = new ArrayList();
		// A label is added before its children, so get(0) in the tests is the first label met from
		// the top, such as the constraint header.
		if (figure instanceof Label)
			result.add(((Label) figure).getText());
		for (Iterator it = figure.getChildren().iterator(); it.hasNext();)
			result.addAll(texts((IFigure) it.next()));
		return result;
	}

	static Rectangle absolute(IFigure figure) {
		// Copies first, because getBounds returns the figure's own rectangle and
		// translateToAbsolute changes its argument in place; translating it directly would move
		// the figure.
		Rectangle r = figure.getBounds().getCopy();
		figure.translateToAbsolute(r);
		return r;
	}

	@Test
	public void createConstraint() {
		Constraint c = constraint(t, "c1", 0, "p", "Person", 40, 50);
		assertEquals(ConstraintKind.INV_LITERAL, c.getKind());
		assertEquals("Person", c.getConstraintContext().getType());
		// The header reads "context p : Person  inv c1 :", with two spaces before the kind
		// keyword.
		assertEquals("context p : Person  inv c1 :", texts(t.part(c).getFigure()).get(0));
		// The figure's top left lands at the drop point (40, 50).
		assertEquals(new Rectangle(40, 50, 503, 400), absolute(t.part(c).getFigure()));
		// A single undo takes back the whole creation, both model and part; redo makes a part
		// again for the same Constraint object.
		t.stack().undo();
		assertTrue(t.diagram.getConstraint().isEmpty());
		assertNull(t.part(c));
		t.stack().redo();
		assertNotNull(t.part(c));
	}

	@Test
	public void editHeaderThroughAction() {
		Constraint c = constraint(t, "c1", 0, "p", "Person", 40, 50);
		TestSupport.answer("Edit this Constraint", header("c2", 1, "q", "Car"));
		t.run(new EditConstraintAction(editor), t.part(c));
		assertEquals(ConstraintKind.PRE_LITERAL, c.getKind());
		assertEquals("context q : Car  pre c2 :", texts(t.part(c).getFigure()).get(0));
		t.stack().undo();
		assertEquals("context p : Person  inv c1 :", texts(t.part(c).getFigure()).get(0));
		t.stack().redo();
		assertEquals("context q : Car  pre c2 :", texts(t.part(c).getFigure()).get(0));
	}

	/** Sends a move or resize, as the selection tool's drag does. */
	void change(Constraint c, String type, Point move, Dimension size) {
		// Only one of move and size is non-zero per call, matching a move drag or a resize drag.
		ChangeBoundsRequest request = new ChangeBoundsRequest(type);
		request.setEditParts(t.part(c));
		request.setMoveDelta(move);
		request.setSizeDelta(size);
		t.execute(t.part(c).getCommand(request));
	}

	@Test
	public void moveAndResizeConstraint() {
		Constraint c = constraint(t, "", 0, "", "Person", 40, 50);
		// The move by (30, 20) turns (40, 50) into (70, 70) and keeps the size. The resize by
		// (100, 50) turns 503 x 400 into 603 x 450, and the model width follows to 603.
		change(c, RequestConstants.REQ_MOVE, new Point(30, 20), new Dimension());
		assertEquals(new Rectangle(70, 70, 503, 400), absolute(t.part(c).getFigure()));
		change(c, RequestConstants.REQ_RESIZE, new Point(), new Dimension(100, 50));
		assertEquals(new Rectangle(70, 70, 603, 450), absolute(t.part(c).getFigure()));
		assertEquals(603, c.getWidth());
		// Undoes the resize and then the move, newest first, so the location returns to the drop
		// point.
		t.stack().undo();
		t.stack().undo();
		assertEquals(new Point(40, 50), absolute(t.part(c).getFigure()).getLocation());
	}

	@Test
	public void deleteConstraint() {
		Constraint c = constraint(t, "", 0, "", "Person", 40, 50);
		delete(t, t.part(c));
		assertTrue(t.diagram.getConstraint().isEmpty());
		assertNull(t.part(c));
		t.stack().undo();
		// Undo restores the same Constraint object at index 0 rather than a new one, and a part is
		// made for it again.
		assertSame(c, t.diagram.getConstraint().get(0));
		assertNotNull(t.part(c));
	}
}
