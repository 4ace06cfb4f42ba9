/*
 * Creates classifier roles and role sets by dropping them on constraints, NavExps and the empty
 * slots of or, if and let expressions, answering the dialogs the drops open. It then checks the
 * model, the edit part types and the label texts of the figures. Further tests edit, move and
 * delete the nodes through actions and requests, join two nodes by an association role, and read
 * and set properties through the parts' IPropertySource adapters. Helpers turn figure-relative
 * points into absolute drop points, fill the role and set dialogs, and flatten a figure's labels
 * into one string for the assertions.
 */
package lordavio.edit.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import lordavio.TestSupport;
import lordavio.actions.EditClassifierNode;
import lordavio.model.ModelCreationFactory;
import lordavio.model.NavExpEditorAnchor;
import lordavio.model.VOCLModelManager;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.AssociationRole;
import VOCLModel.BoolExp;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.IfExp;
import VOCLModel.LetExp;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

/**
 * Jobs on classifier roles and role sets (J7, J8, J9, J16, J24, J29): each runs through the
 * viewer, the palette's creation requests and the real dialogs.
 */
public class ClassifierRoleTest {

	private TestSupport t;
	private VOCLModelFactory f;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		f = VOCLModelManager.getFactory();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** The absolute location of (dx, dy) inside a part's figure. */
	private Point at(EditPart part, int dx, int dy) {
		IFigure figure = ((GraphicalEditPart) part).getFigure();
		Point p = figure.getBounds().getLocation().translate(dx, dy);
		figure.translateToAbsolute(p);
		return p;
	}

	/** Drops a ClassifierRole and fills its dialog, with an attribute and a method if given. */
	private void dropRole(EditPart target, final String name, final String type, final String attr) {
		TestSupport.answer("Create SimpleClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(name);
				((Text) TestSupport.get(d, Text.class, 1)).setText(type);
				// Without attr, only the name and type are filled. With it, Add and Add method
				// each get their answer registered just before the press that opens their dialog.
				if (attr != null) {
					TestSupport.answer("Definition of an attribute", new TestSupport.Filler() {
						public void fill(Shell a) {
							((Text) TestSupport.get(a, Text.class, 0)).setText(attr);
							((Text) TestSupport.get(a, Text.class, 2)).setText("18");
							TestSupport.press(TestSupport.button(a, "Ok"));
						}
					});
					TestSupport.press(TestSupport.button(d, "&Add"));
					TestSupport.answer("Methodenaufruf erstellen", new TestSupport.Filler() {
						public void fill(Shell m) {
							((Text) TestSupport.get(m, Text.class, 0)).setText("count");
							// The first button of the method dialog is checked and its selection
							// sent, since setSelection alone fires no event. Then r and Integer go
							// into the next two texts, and the role's label reads r = count().
							Button result = (Button) TestSupport.all(m, Button.class).get(0);
							result.setSelection(true);
							TestSupport.select(result);
							((Text) TestSupport.get(m, Text.class, 1)).setText("r");
							((Text) TestSupport.get(m, Text.class, 2)).setText("Integer");
							TestSupport.press(TestSupport.button(m, "Ok"));
						}
					});
					TestSupport.press(TestSupport.button(d, "Add method"));
				}
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		Point p = at(target, 20, 40);
		t.drop(target, ClassifierRole.class, p.x, p.y);
	}

	/** Answers the next role set dialog with a name, a type and an operation (index, variable). */
	private void answerSet(final String name, final String type, final int op, final String var) {
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(name);
				((Text) TestSupport.get(d, Text.class, 2)).setText(type);
				// Index 2 gives SIZE and index 0 gives EMPTY, as the tests below assert; the
				// variable goes to Text 1 and the type to Text 2.
				Combo combo = (Combo) TestSupport.get(d, Combo.class, 0);
				combo.select(op);
				// Combo.select fires no listener, so the selection event is sent by hand for the
				// dialog to react to the chosen operation.
				TestSupport.select(combo);
				((Text) TestSupport.get(d, Text.class, 1)).setText(var);
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
	}

	/**
	 * Arms the set dialog, then drops the set 200 right and 40 down from the target's top-left.
	 */
	private void dropSet(EditPart target, String name, String type, int op, String var) {
		answerSet(name, type, op, var);
		Point p = at(target, 200, 40);
		t.drop(target, ClassifierRoleSet.class, p.x, p.y);
	}

	/** The texts of the labels of a figure, in tree order, each followed by "|". */
	private static String text(IFigure figure) {
		// Non-label figures add nothing themselves, but their children are still walked depth
		// first. An empty label adds a lone bar, as at the end of n|#|s : Car||.
		String s = figure instanceof Label ? ((Label) figure).getText() + "|" : "";
		for (Iterator it = figure.getChildren().iterator(); it.hasNext();)
			s += text((IFigure) it.next());
		return s;
	}

	private String text(Object model) {
		return text(t.part(model).getFigure());
	}

	/**
	 * Returns the first NavExp among the container's direct contents, or null if there is none;
	 * the slot tests use it to reach the NavExp a drop created.
	 */
	private static NavExp navExp(EObject container) {
		for (Iterator it = container.eContents().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof NavExp)
				return (NavExp) o;
		}
		return null;
	}

	private static ClassifierNode node(NavExp nav, int i) {
		return (ClassifierNode) nav.getClassifierNode().get(i);
	}

	/** J7a: a role dropped on a constraint gets a new NavExp and shows its texts at its place. */
	@Test
	public void roleOnConstraintShowsNameAttributeAndMethod() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", "age");
		// The drop on an empty constraint wraps the role in a new NavExp that becomes the
		// constraint's expression, so the role is that NavExp's node 0.
		ClassifierRole role = (ClassifierRole) node((NavExp) c.getVOCLExpression(), 0);
		assertEquals("Person", role.getType());
		assertEquals("p", role.getClassifierVar().getVarName());
		GraphicalEditPart part = t.part(role);
		assertTrue(part instanceof ClassifierRoleSimpleEditPart);
		// Labels come in tree order: the method call first, then name and type, then the
		// attribute.
		assertEquals("r = count()|p : Person|age = 18|", text(role));
		Rectangle bounds = part.getFigure().getBounds();
		// The figure sits exactly at the model coordinates set by the drop.
		assertEquals(new Point(role.getX(), role.getY()), bounds.getLocation());
		assertTrue(bounds.width > 50 && bounds.height > 40);
	}

	/** J8 on a NavExp: a SIZE role set shows "name : Type" and "# variable". */
	@Test
	public void setOnNavExpShowsItsOperation() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", null);
		NavExp nav = (NavExp) c.getVOCLExpression();
		// Dropped on the NavExp, the set joins the existing role as node 1.
		dropSet(t.part(nav), "s", "Car", 2, "n");
		ClassifierRoleSet set = (ClassifierRoleSet) node(nav, 1);
		assertEquals("SIZE", set.getOperationKind());
		assertEquals("n", set.getOpKindEnum().getCallVar().getVarName());
		assertTrue(t.part(set) instanceof ClassifierRoleSetEditPart);
		// The labels read the variable n, the # sign and name : type, then an empty label.
		assertEquals("n|#|s : Car||", text(set));
		assertEquals(set.getX(), t.part(set).getFigure().getBounds().x);
	}

	/** J7c/J8c: roles dropped on the empty slots of an or, an if and a let expression. */
	@Test
	public void rolesOnEmptySlotsOfOrIfAndLet() {
		BoolExp or = f.createBoolExp();
		IfExp ifExp = f.createIfExp();
		LetExp let = f.createLetExp();
		let.setVariableDeclaration(f.createVariableDeclaration());
		// Each expression gets its own constraint, placed 520 apart along x.
		EObject[] exps = { or, ifExp, let };
		for (int i = 0; i < exps.length; i++)
			t.constraint(i * 520).setVOCLExpression((VOCLModel.VOCLExpression) exps[i]);
		dropRole(t.part(or), "a", "Person", null);
		// Op 0 with no variable, dropped at (20, 20) inside the if part rather than at dropSet's
		// offset.
		answerSet("b", "Car", 0, "");
		Point p = at(t.part(ifExp), 20, 20);
		t.drop(t.part(ifExp), ClassifierRoleSet.class, p.x, p.y);
		dropRole(t.part(let), "", "Car", null);
		// Each drop put a NavExp into an empty slot, reached through navExp; the set with op 0
		// reads 0|=|.
		assertEquals("|a : Person||", text(node(navExp(or), 0)));
		assertEquals("0|=|b : Car||", text(node(navExp(ifExp), 0)));
		assertEquals("|: Car||", text(node(navExp(let), 0)));
	}

	/** J9: EditClassifierNode, run on the viewer's selection, edits a role and a role set. */
	@Test
	public void editClassifierNodeUpdatesRoleAndSet() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", null);
		NavExp nav = (NavExp) c.getVOCLExpression();
		dropSet(t.part(nav), "s", "Car", 2, "n");
		ClassifierRole role = (ClassifierRole) node(nav, 0);
		ClassifierRoleSet set = (ClassifierRoleSet) node(nav, 1);
		// Stands in for the workbench part: getAdapter returns the test's stack whatever adapter
		// is asked for, and every other method returns null, so the action's commands run on
		// t.stack().
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, new InvocationHandler() {
					public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) {
						return m.getName().equals("getAdapter") ? t.stack() : null;
					}
				});
		EditClassifierNode action = new EditClassifierNode(editor);

		// Only the type field changes and the name p stays, giving p : Employee.
		TestSupport.answer("Create SimpleClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 1)).setText("Employee");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.run(action, t.part(role));
		assertEquals("|p : Employee||", text(role));

		// Switching the set to op 0 turns its operation from SIZE into EMPTY.
		answerSet("s", "Bus", 0, "");
		t.run(action, t.part(set));
		assertEquals("EMPTY", set.getOperationKind());
		assertEquals("0|=|s : Bus||", text(set));
	}

	/** J16: dragging a role moves it in the model and on the canvas; undo moves it back. */
	@Test
	public void moveRoleAndUndo() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", null);
		ClassifierRole role = (ClassifierRole) node((NavExp) c.getVOCLExpression(), 0);
		Point old = new Point(role.getX(), role.getY());
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(t.part(role));
		// Moves by (30, 10), so both the model and the figure end at the old point plus that
		// delta.
		move.setMoveDelta(new Point(30, 10));
		t.execute(t.part(role).getCommand(move));
		assertEquals(old.getTranslated(30, 10), new Point(role.getX(), role.getY()));
		assertEquals(old.getTranslated(30, 10), t.part(role).getFigure().getBounds().getLocation());
		t.stack().undo();
		t.flush();
		assertEquals(old, t.part(role).getFigure().getBounds().getLocation());
	}

	/**
	 * J24: deleting a role removes it with its part; a role whose variable a condition uses is
	 * kept, after the refusal message.
	 */
	@Test
	public void deleteRoleRefusedWhileConditionUsesItsVariable() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", null);
		NavExp nav = (NavExp) c.getVOCLExpression();
		dropSet(t.part(nav), "s", "Car", 2, "n");
		ClassifierRole role = (ClassifierRole) node(nav, 0);
		ClassifierRoleSet set = (ClassifierRoleSet) node(nav, 1);
		// The condition dialog gets 3 in its first text; the condition dropped on the NavExp is
		// what blocks the set's deletion below.
		TestSupport.answer("Create a condition", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("3");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(nav), Condition.class, 10, 10);
		assertNotNull(nav.getCondition());

		// The role p is deleted outright, leaving the set as the only node.
		t.execute(t.part(role).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertEquals(1, nav.getClassifierNode().size());
		assertNull(t.part(role));

		// Armed before the delete because the refusal comes as a message box; afterwards the set
		// stays node 0 and keeps its part.
		TestSupport.confirmMessageBox();
		t.execute(t.part(set).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertSame(set, node(nav, 0));
		assertNotNull(t.part(set));
	}

	/** An association role shows as one connection from the source part to the target part. */
	@Test
	public void associationRoleIsConnectionOfBothNodes() {
		Constraint c = t.constraint(0);
		dropRole(t.part(c), "p", "Person", null);
		NavExp nav = (NavExp) c.getVOCLExpression();
		dropSet(t.part(nav), "s", "Car", 0, "");
		GraphicalEditPart source = t.part(node(nav, 0));
		GraphicalEditPart target = t.part(node(nav, 1));
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(new ModelCreationFactory(AssociationRole.class));
		// Start and end requests are sent as the connection tool sends them: the start goes to the
		// source part, then the same request, retyped, goes to the target part.
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setTargetEditPart(source);
		source.getCommand(request);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(target);
		TestSupport.answer("Create an AssociationRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.execute(target.getCommand(request));
		// A single connection part, listed both as a source connection of the first node and as a
		// target connection of the second.
		assertEquals(1, source.getSourceConnections().size());
		ConnectionEditPart link = (ConnectionEditPart) source.getSourceConnections().get(0);
		assertSame(link, target.getTargetConnections().get(0));
		assertTrue(((Connection) link.getFigure()).getSourceAnchor() instanceof NavExpEditorAnchor);
	}

	private static Object id(IPropertySource source, String name) {
		// Finds the descriptor whose display name matches and returns its id; an unknown name
		// throws with that name.
		IPropertyDescriptor[] d = source.getPropertyDescriptors();
		for (int i = 0; i < d.length; i++)
			if (d[i].getDisplayName().equals(name))
				return d[i].getId();
		throw new IllegalArgumentException(name);
	}

	private IPropertySource properties(Object model) {
		// The parts give out their property source through getAdapter, the way the Properties view
		// asks for it.
		return (IPropertySource) t.part(model).getAdapter(IPropertySource.class);
	}

	/** J29: the parts hand the Properties view their object's attributes to read and set. */
	@Test
	public void propertiesOfRoleAndExpressionsReadAndSet() {
		// The model is built directly, outside the stack: or holds let, whose definition is an if
		// whose condition is the NavExp holding the role and a condition with op < and value 3.
		Constraint c = t.constraint(0);
		BoolExp or = f.createBoolExp();
		IfExp ifExp = f.createIfExp();
		LetExp let = f.createLetExp();
		let.setVariableDeclaration(f.createVariableDeclaration());
		NavExp nav = f.createNavExp();
		ClassifierRole role = f.createClassifierRole();
		role.setType("Person");
		nav.getClassifierNode().add(role);
		Condition condition = f.createCondition();
		condition.setLeft(f.createVariableDeclaration());
		condition.setOp("<");
		condition.setValue("3");
		nav.setCondition(condition);
		ifExp.setIfCondition(nav);
		let.setDef(ifExp);
		or.setFirstOp(let);
		c.setVOCLExpression(or);
		t.flush();

		IPropertySource roleProperties = properties(role);
		assertEquals("Person", roleProperties.getPropertyValue(id(roleProperties, "type")));
		// Values are given as strings: "70" becomes the role's int x and moves its figure.
		roleProperties.setPropertyValue(id(roleProperties, "x"), "70");
		t.flush();
		assertEquals(70, role.getX());
		assertEquals(70, t.part(role).getFigure().getBounds().x);

		Object[] models = { or, ifExp, let, condition };
		for (int i = 0; i < models.length; i++)
			assertSame(models[i], properties(models[i]).getEditableValue());
		IPropertySource orProperties = properties(or);
		orProperties.setPropertyValue(id(orProperties, "isVertical"), "true");
		assertTrue(or.isIsVertical());
	}
}
