/*
 * Drives the editor's jobs through a real GEF viewer from TestSupport: creation requests for
 * drops, commands executed on the edit domain's stack, and dialogs answered by fillers matched by
 * title. Answers must be queued with answer before the drop or execute that opens the dialogs, and
 * in the order those dialogs open. setUp builds a new fixture and shell for each test, and
 * tearDown disposes them and discards any answers left unused. The tests then check the model
 * after the dialogs close, or after undo and redo.
 */
package lordavio;

import static lordavio.TestSupport.answer;
import static lordavio.TestSupport.button;
import static lordavio.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import lordavio.command.CreateClassifierRoleSetCommand;
import lordavio.command.EditClassifierRoleSimpleCommand;
import lordavio.command.EditConstraintCommand;
import lordavio.edit.parts.ClassifierRoleSetEditPart;
import lordavio.edit.parts.ClassifierRoleSimpleEditPart;
import lordavio.edit.parts.ConstraintEditPart;
import lordavio.figures.SetClassifierRoleFigure;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.Attribute;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VariableDeclaration;

/** Faults once found in the editor's jobs, each run on the path where the editor meets it. */
public class RegressionTest {

	/**
	 * A new fixture per test, with its own viewer, shell, model manager and empty diagram.
	 */
	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		// Also clears the queued answers, so one test's leftovers cannot answer another test's
		// dialogs.
		t.dispose();
	}

	/**
	 * index counts Text controls in creation order, including those in nested composites.
	 */
	private static void text(Shell d, int index, String s) {
		((Text) TestSupport.get(d, Text.class, index)).setText(s);
	}

	/** Drops a constraint on the diagram, with the context type Person. */
	private Constraint constraint(int x, int y) {
		// Queued before the drop, because the drop is what opens the dialog; text field 2 takes
		// the context type.
		answer("Create a constraint", d -> { text(d, 2, "Person"); press(button(d, "Okay")); });
		t.drop(t.part(t.diagram), Constraint.class, x, y);
		List all = t.diagram.getConstraint();
		// The new constraint is the last one in the diagram's list.
		return (Constraint) all.get(all.size() - 1);
	}

	private static void role(String name, String type) {
		// Name in text 0 and type in text 1; the role-set dialog below takes its type in text 2.
		answer("Create SimpleClassifierRole", d -> { text(d, 0, name); text(d, 1, type); press(button(d, "OK")); });
	}

	private static void roleSet(String name, String type) {
		answer("create SetClassifierRole", d -> { text(d, 0, name); text(d, 2, type); press(button(d, "OK")); });
	}

	/** The first node of the constraint's navigation expression. */
	private static Object node(Constraint c) {
		// Only valid once a role or set has been dropped on the constraint, which creates this
		// NavExp.
		return ((NavExp) c.getVOCLExpression()).getClassifierNode().get(0);
	}

	/** Sends a mouse move to the canvas at (x, y) in the coordinates of a figure's bounds. */
	private void moveMouse(IFigure figure, int x, int y) {
		Point p = new Point(x, y);
		// Turns figure coordinates into the control's coordinates, which the mouse event needs.
		figure.translateToAbsolute(p);
		Event e = new Event();
		e.x = p.x;
		e.y = p.y;
		// Notifies the control's listeners directly; no OS event is posted.
		t.viewer.getControl().notifyListeners(SWT.MouseMove, e);
	}

	/** Redo after undo of the first role and role set dropped on a constraint. */
	@Test
	public void redoPutsBackFirstNodeOfConstraint() {
		Constraint c = constraint(20, 20);
		role("p", "Person");
		t.drop(t.part(c), ClassifierRole.class, 40, 80);
		// Undo then redo must bring the role back as the NavExp's first node, not only the NavExp.
		t.stack().undo();
		t.stack().redo();
		assertTrue(node(c) instanceof ClassifierRole);
		Constraint d = constraint(600, 20);
		roleSet("s", "Person");
		t.drop(t.part(d), ClassifierRoleSet.class, 620, 80);
		t.stack().undo();
		t.stack().redo();
		assertTrue(node(d) instanceof ClassifierRoleSet);
	}

	/** Deleting the only condition of a navigation expression removes it; undo restores both. */
	@Test
	public void deleteConditionRemovesEmptiedNavExp() {
		Constraint c = constraint(20, 20);
		// A LetExp dropped on the constraint asks for the let variable's name and type.
		answer("Create a Let-In-Expression", d -> { text(d, 0, "x"); text(d, 1, "Integer"); press(button(d, "Ok")); });
		t.drop(t.part(c), LetExp.class, 40, 80);
		LetExp let = (LetExp) c.getVOCLExpression();
		answer("Create a condition", d -> { text(d, 0, "5"); press(button(d, "OK")); });
		// A condition dropped on the let lands in a new NavExp in the def slot.
		t.drop(t.part(let), Condition.class, 40, 80);
		NavExp nav = (NavExp) let.getDef();
		Condition cond = nav.getCondition();
		// Deletes the way the Delete action does, by sending a REQ_DELETE GroupRequest to the
		// condition's part.
		t.execute(t.part(cond).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertNull(let.getDef());
		t.stack().undo();
		// Undo must restore the same NavExp and Condition objects, not copies.
		assertSame(nav, let.getDef());
		assertSame(cond, nav.getCondition());
	}

	/** Edits of a role without a method apply the attribute rows and a new method. */
	@Test
	public void editRoleAppliesAttributesAndMethod() throws Exception {
		Constraint c = constraint(20, 20);
		role("p", "Person");
		t.drop(t.part(c), ClassifierRole.class, 40, 80);
		ClassifierRoleSimpleEditPart part = (ClassifierRoleSimpleEditPart) t.part(node(c));
		// The edit dialog has the create dialog's title; &Add opens the attribute dialog queued
		// next.
		answer("Create SimpleClassifierRole", d -> { press(button(d, "&Add")); press(button(d, "OK")); });
		// Attribute name in text 0 and value in text 2.
		answer("Definition of an attribute", d -> { text(d, 0, "age"); text(d, 2, "5"); press(button(d, "Ok")); });
		editRole(part);
		answer("Create SimpleClassifierRole", d -> { press(button(d, "Add method")); press(button(d, "OK")); });
		answer("Methodenaufruf erstellen", d -> { text(d, 0, "getAge"); press(button(d, "Ok")); });
		editRole(part);
		ClassifierRole r = part.getClassifierRole();
		// The second edit only added a method, so the first edit's single row must still be there.
		assertEquals(1, r.getAttribute().size());
		assertEquals("5", ((Attribute) r.getAttribute().get(0)).getValue());
		assertEquals("getAge", r.getMethod().getName());
		// Saving the edited role must not throw; an exception fails the test.
		t.manager.save(new Path("/test/diagram.expression"));
	}

	/** Runs the role edit as the edit action builds it. */
	private void editRole(ClassifierRoleSimpleEditPart part) {
		EditClassifierRoleSimpleCommand edit = new EditClassifierRoleSimpleCommand(part.getShell());
		edit.setClassifierRole(part.getClassifierRole());
		t.execute(edit);
	}

	/** Undo of a constraint edit and of a role set edit restores them. */
	@Test
	public void undoOfEditRestores() {
		Constraint c = constraint(20, 20);
		// Changes the context type from Person to Company.
		answer("Edit this Constraint", d -> { text(d, 2, "Company"); press(button(d, "Okay")); });
		EditConstraintCommand edit = new EditConstraintCommand(((ConstraintEditPart) t.part(c)).getShell());
		edit.setConstraint(c);
		edit.setParent(t.diagram);
		t.execute(edit);
		roleSet("s", "Person");
		t.drop(t.part(c), ClassifierRoleSet.class, 40, 80);
		ClassifierRoleSetEditPart part = (ClassifierRoleSetEditPart) t.part(node(c));
		answer("create SetClassifierRole", d -> { text(d, 2, "Car"); press(button(d, "OK")); });
		CreateClassifierRoleSetCommand setEdit = new CreateClassifierRoleSetCommand(part.getShell());
		setEdit.setClassifierRoleSet(part.getClassifierRoleSet());
		// The create command reused in edit mode; its dialog then changes the set's type to Car.
		setEdit.setEdit(true);
		t.execute(setEdit);
		t.stack().undo();
		// Undo must restore the set variable's type as well as the set's own type.
		assertEquals("Person", ((ClassifierRoleSet) node(c)).getClassifierVar().getType());
		t.stack().redo();
		assertEquals("Car", ((ClassifierRoleSet) node(c)).getType());
		// The three undos revert the set edit, the set drop and the constraint edit. The
		// constraint's creation stays on the stack.
		t.stack().undo();
		t.stack().undo();
		t.stack().undo();
		assertTrue(t.diagram.getConstraint().contains(c));
		assertEquals("Person", c.getConstraintContext().getType());
	}

	/** Editing the second of two parameters of one type in the method dialog. */
	@Test
	public void methodDialogEditsSelectedParameter() {
		Constraint c = constraint(20, 20);
		answer("Create SimpleClassifierRole", d -> {
			text(d, 1, "Person");
			press(button(d, "Add method"));
			press(button(d, "OK"));
		});
		// Two Hinzufügen clicks open two parameter dialogs, and Bearbeiten on the selected second
		// row opens a third.
		answer("Methodenaufruf erstellen", d -> {
			text(d, 0, "f");
			press(button(d, "Hinzuf\u00fcgen"));
			press(button(d, "Hinzuf\u00fcgen"));
			((Table) TestSupport.get(d, Table.class, 0)).select(1);
			press(button(d, "Bearbeiten"));
			press(button(d, "Ok"));
		});
		// Answered in order: a and b for the two adds, then c for the edit of row 1. The edit must
		// replace b, not the first int parameter.
		String[][] params = { { "a", "int" }, { "b", "int" }, { "c", "String" } };
		for (int i = 0; i < 3; i++) {
			String[] p = params[i];
			answer("Methodenparameter erstellen", d -> { text(d, 0, p[0]); text(d, 1, p[1]); press(button(d, "OK")); });
		}
		t.drop(t.part(c), ClassifierRole.class, 40, 80);
		List call = ((ClassifierRole) node(c)).getMethod().getCall();
		assertEquals("int", ((VariableDeclaration) call.get(0)).getType());
		assertEquals("c", ((VariableDeclaration) call.get(1)).getVarName());
		assertEquals("String", ((VariableDeclaration) call.get(1)).getType());
	}

	/** A value typed after "as variable" was unticked is taken as the value. */
	@Test
	public void conditionTakesValueAfterVariableUnticked() {
		Constraint c = constraint(20, 20);
		answer("Create SimpleClassifierRole", d -> {
			text(d, 1, "Person");
			press(button(d, "&Add"));
			press(button(d, "&Add"));
			press(button(d, "OK"));
		});
		for (int i = 0; i < 2; i++) {
			// Gives "a" and then "b", with the variables aVar and bVar.
			String name = "ab".substring(i, i + 1);
			answer("Definition of an attribute", d -> {
				text(d, 0, name);
				button(d, "variable").setSelection(true);
				text(d, 1, name + "Var");
				press(button(d, "Ok"));
			});
		}
		t.drop(t.part(c), ClassifierRole.class, 40, 80);
		answer("Create a condition", d -> {
			Button asVar = button(d, "as variable");
			asVar.setSelection(true);
			// setSelection sends no event, so the selection event is sent by hand to rebuild the
			// dialog.
			TestSupport.select(asVar);
			((Combo) TestSupport.get(d, Combo.class, 2)).select(0);
			// the left side set to the right's variable without the rebuild, so OK refuses
			((Combo) TestSupport.get(d, Combo.class, 0)).select(1);
			// Queued before the press, because the refused OK shows a message box.
			TestSupport.confirmMessageBox();
			press(button(d, "OK"));
			asVar.setSelection(false);
			// Unticking also needs the event sent by hand before the value is typed in text 0.
			TestSupport.select(asVar);
			text(d, 0, "5");
			press(button(d, "OK"));
		});
		t.drop(t.part(c.getVOCLExpression()), Condition.class, 300, 80);
		Condition cond = ((NavExp) c.getVOCLExpression()).getCondition();
		// The typed value must win over the unticked variable choice, leaving no right-side
		// variable.
		assertEquals("5", cond.getValue());
		assertNull(cond.getRight());
	}

	/** A drop just above the divider of a horizontal or in a constraint fills the first operand. */
	@Test
	public void dropOnHorizontalBoolExpInConstraintHitsFirstOperand() {
		Constraint c = constraint(20, 20);
		answer("Create a bool expression", d -> press(button(d, "Ok")));
		t.drop(t.part(c), BoolExp.class, 40, 80);
		BoolExp bool = (BoolExp) c.getVOCLExpression();
		Rectangle b = t.part(bool).getFigure().getBounds();
		// Moves the pointer 10 pixels above the vertical middle, in the upper half where the first
		// operand lies.
		moveMouse(t.part(bool).getFigure(), b.x + 20, b.y + b.height / 2 - 10);
		role("p", "Person");
		t.drop(t.part(bool), ClassifierRole.class, 40, 80);
		// The role must land in the first operand, leaving the second empty.
		assertTrue(bool.getFirstOp() instanceof NavExp);
		assertNull(bool.getSecondOp());
	}

	/** Repeated anchor queries without mouse movement give the same anchor. */
	@Test
	public void anchorStaysWhileMouseRests() {
		Constraint c = constraint(300, 300);
		role("p", "Person");
		t.drop(t.part(c), ClassifierRole.class, 320, 360);
		NodeEditPart part = (NodeEditPart) t.part(node(c));
		IFigure figure = t.part(node(c)).getFigure();
		// Puts the pointer one pixel inside the figure's top-left corner.
		moveMouse(figure, figure.getBounds().x + 1, figure.getBounds().y + 1);
		ConnectionAnchor anchor = part.getSourceConnectionAnchor((Request) null);
		for (int i = 0; i < 3; i++)
			assertSame(anchor, part.getSourceConnectionAnchor((Request) null));
	}

	/** A role set figure switched between EMPTY and NOT_EMPTY keeps only the new stroke. */
	@Test
	public void setFigureDropsOldOperationStroke() {
		SetClassifierRoleFigure figure = new SetClassifierRoleFigure();
		// A font is needed so the figure can lay out its text without a viewer.
		figure.setFont(t.display.getSystemFont());
		figure.setClass("Person");
		List lines = ((IFigure) figure.getChildren().get(0)).getChildren();
		for (int i = 0; i < 3; i++) {
			// i = 0 and 2 set EMPTY and check stroke 3; i = 1 sets NOT_EMPTY and checks stroke 2.
			// The unused stroke must shrink to zero length.
			figure.setOperationType(i % 2 == 0 ? "EMPTY" : "NOT_EMPTY");
			figure.validate();
			PolylineConnection other = (PolylineConnection) lines.get(i % 2 == 0 ? 3 : 2);
			assertEquals(other.getStart(), other.getEnd());
		}
	}

	/** A constraint dropped on a scrolled canvas lands under the pointer. */
	@Test
	public void constraintLandsUnderPointerWhenScrolled() {
		// A constraint placed far out makes the canvas big enough to scroll to (300, 200).
		constraint(1000, 900);
		((FigureCanvas) t.viewer.getControl()).scrollTo(300, 200);
		// Lets the scroll take effect before the next drop.
		t.flush();
		Constraint c = constraint(50, 60);
		// The drop at (50, 60) plus the scroll of (300, 200) gives (350, 260).
		assertEquals(350, c.getX());
		assertEquals(260, c.getY());
	}

	/** The replace prompt of an if-then-else dropped on a full constraint has the editor shell as parent. */
	@Test
	public void decisionPromptOnConstraintHasEditorShell() {
		Constraint c = constraint(20, 20);
		answer("Create a bool expression", d -> press(button(d, "Ok")));
		t.drop(t.part(c), BoolExp.class, 40, 80);
		Shell[] parent = new Shell[1];
		answer("Constraint ist nicht leer", d -> {
			parent[0] = (Shell) d.getParent();
			// Cancel leaves the bool expression in place.
			TestSupport.select(button(d, "Cancel"));
		});
		t.drop(t.part(c), IfExp.class, 40, 80);
		// The prompt's parent must be the fixture's shell, which stands in for the editor's shell.
		assertSame(t.shell, parent[0]);
	}
}
