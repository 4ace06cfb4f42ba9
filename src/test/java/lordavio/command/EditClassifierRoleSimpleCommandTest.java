/*
 * Drives the simple classifier role edit command through its dialogs, then checks the model after
 * OK, Cancel, Undo and Redo. The edit helper sets the filler for the role dialog and runs the
 * command on the TestSupport stack. Inside that filler, nested fillers for the attribute, method
 * and parameter dialogs are set before the button that opens each of them is pressed. Most tests
 * save the diagram after each step, so every intermediate model has to be writable. Dialog widgets
 * are reached by type and index, so the indices follow the dialogs' layout.
 */
package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.Attribute;
import VOCLModel.ClassifierRole;
import VOCLModel.Condition;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Editing a classifier role through "Edit ClassifierNode" and its dialog, then Undo and Redo.
 */
public class EditClassifierRoleSimpleCommandTest {

	private TestSupport t;
	private VOCLModelFactory f;
	/**
	 * A fresh, empty NavExp set as constraint 0's expression in setUp; every test adds its role to
	 * it.
	 */
	private NavExp nav;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		f = VOCLModelManager.getFactory();
		nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Runs the edit as the action does, answering its dialog with the filler. */
	private void edit(ClassifierRole role, TestSupport.Filler filler) {
		// Set before the command runs, because the role dialog opens while the command executes.
		TestSupport.answer("Create SimpleClassifierRole", filler);
		EditClassifierRoleSimpleCommand command = new EditClassifierRoleSimpleCommand(t.shell);
		command.setClassifierRole(role);
		// Running through t.execute places the command on t.stack(), which the tests then undo and
		// redo.
		t.execute(command);
	}

	private void save() throws Exception {
		// Each save checks that the model can be written in its current state.
		t.manager.save(new Path("/test/diagram.expression"));
	}

	/**
	 * p : Person (age = 30, nick bound to n, used by the condition) edited to q : Student, age = 40:
	 * the role follows, n stays declared, and Undo/Redo swap the whole edit without a dialog.
	 */
	@Test
	public void editFollowsOnRoleKeepsUnchangedVariableAndUndoRedoWholeEdit() throws Exception {
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		// age has the fixed value 30 and no variable (null), while nick below is bound to n.
		Attribute age = TestSupport.attr(role, "age", "Integer", "30", null);
		VariableDeclaration n = TestSupport.var("n", "String");
		nav.getVariableDeclaration().add(n);
		TestSupport.attr(role, "nick", "String", "", n);
		// The condition reads n, so the edit must leave n declared in nav.
		Condition condition = TestSupport.cond(n, "=", "'Bob'");
		nav.setCondition(condition);
		t.flush();
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("q");
				((Text) TestSupport.get(d, Text.class, 1)).setText("Student");
				((Table) TestSupport.get(d, Table.class, 0)).setSelection(0);
				// Set before "&Edit" is pressed, which opens the attribute dialog for the selected
				// row 0, age; Text 2 of that dialog holds the value.
				TestSupport.answer("Definition of an attribute", new TestSupport.Filler() {
					public void fill(Shell a) {
						((Text) TestSupport.get(a, Text.class, 2)).setText("40");
						TestSupport.press(TestSupport.button(a, "Ok"));
					}
				});
				TestSupport.press(TestSupport.button(d, "&Edit"));
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertEquals("q", role.getName());
		assertEquals("Student", role.getType());
		assertEquals("40", ((Attribute) role.getAttribute().get(0)).getValue());
		// nick, at index 1, is still bound to the same n after the edit.
		assertSame(n, ((Attribute) role.getAttribute().get(1)).getVariableDeclaration());
		assertSame(nav, n.eContainer());
		save();

		// Undo must restore the name, the type, the classifier variable's name and the very same
		// age object with its value of 30.
		t.stack().undo();
		assertEquals("p", role.getName());
		assertEquals("Person", role.getType());
		assertEquals("p", role.getClassifierVar().getVarName());
		assertSame(age, role.getAttribute().get(0));
		assertEquals("30", age.getValue());
		save();

		// a redo that opened the dialog again would be cancelled here
		TestSupport.answer("Create SimpleClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.press(TestSupport.button(d, "Cancel"));
			}
		});
		// Redo reapplies q, Student and 40 from what the edit stored, and the classifier
		// variable's type follows Student.
		t.stack().redo();
		assertEquals("q", role.getName());
		assertEquals("Student", role.getClassifierVar().getType());
		assertEquals("40", ((Attribute) role.getAttribute().get(0)).getValue());
		save();
	}

	/**
	 * c : Car calling drive() without result, edited to Truck: no result is made; a result the
	 * dialog then gives is declared in the navigation expression.
	 */
	@Test
	public void methodWithoutResultGetsResultOnlyWhenDialogGivesOne() throws Exception {
		ClassifierRole role = TestSupport.role(nav, "c", "Car");
		Method drive = f.createMethod();
		drive.setName("drive");
		role.setMethod(drive);
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 1)).setText("Truck");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		// The first edit only changes the type, so drive still has no result.
		assertNull(drive.getReturns());
		save();

		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.answer("Methodenaufruf erstellen", new TestSupport.Filler() {
					public void fill(Shell m) {
						((Text) TestSupport.get(m, Text.class, 0)).setText("drive");
						Button result = (Button) TestSupport.all(m, Button.class).get(0);
						// In SWT, setSelection does not send a Selection event, so select is
						// called as well to let the dialog react to the ticked result box.
						result.setSelection(true);
						TestSupport.select(result);
						((Text) TestSupport.get(m, Text.class, 1)).setText("km");
						((Text) TestSupport.get(m, Text.class, 2)).setText("Integer");
						TestSupport.press(TestSupport.button(m, "Ok"));
					}
				});
				TestSupport.press(TestSupport.button(d, "Add method"));
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertEquals("km", drive.getReturns().getVarName());
		// The new result km is declared in nav, the navigation expression.
		assertSame(nav, drive.getReturns().eContainer());
		save();
	}

	/** Answers the method dialog with pay, result done : Boolean and the parameters sum and shop. */
	private static void answerMethod() {
		TestSupport.answer("Methodenaufruf erstellen", new TestSupport.Filler() {
			public void fill(Shell m) {
				((Text) TestSupport.get(m, Text.class, 0)).setText("pay");
				((Text) TestSupport.get(m, Text.class, 1)).setText("done");
				((Text) TestSupport.get(m, Text.class, 2)).setText("Boolean");
				// The parameters are added in this order, so shop ends up at index 1 of the call
				// list.
				String[][] params = { { "sum", "Integer" }, { "shop", "String" } };
				for (int i = 0; i < params.length; i++) {
					// A final copy of the row, so the anonymous parameter filler can read it.
					final String[] p = params[i];
					TestSupport.answer("Methodenparameter erstellen", new TestSupport.Filler() {
						public void fill(Shell d) {
							((Text) TestSupport.get(d, Text.class, 0)).setText(p[0]);
							((Text) TestSupport.get(d, Text.class, 1)).setText(p[1]);
							TestSupport.press(TestSupport.button(d, "OK"));
						}
					});
					TestSupport.press(TestSupport.button(m, "Hinzuf\u00fcgen"));
				}
				TestSupport.press(TestSupport.button(m, "Ok"));
			}
		});
	}

	/**
	 * ok = buy(amount : Integer) edited to done = pay(sum : Integer, shop : String): the method
	 * takes the new parameters, declared in the navigation expression; Undo and Redo swap them.
	 */
	@Test
	public void editedMethodTakesNewParametersAndUndoRedoSwapThem() throws Exception {
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		Method buy = f.createMethod();
		buy.setName("buy");
		buy.setReturns(TestSupport.var("ok", "Boolean"));
		VariableDeclaration amount = TestSupport.var("amount", "Integer");
		buy.getCall().add(amount);
		// buy's result and its parameter are declared in nav, as the edit declares the new ones.
		nav.getVariableDeclaration().add(buy.getReturns());
		nav.getVariableDeclaration().add(amount);
		role.setMethod(buy);
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				answerMethod();
				TestSupport.press(TestSupport.button(d, "Add method"));
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertEquals("pay", buy.getName());
		assertEquals(2, buy.getCall().size());
		VariableDeclaration shop = (VariableDeclaration) buy.getCall().get(1);
		assertEquals("shop", shop.getVarName());
		assertEquals("String", shop.getType());
		assertSame(nav, shop.eContainer());
		// The replaced parameter amount is taken out of nav, so it has no container.
		assertNull(amount.eContainer());
		save();

		t.stack().undo();
		// Undo puts back amount as the only parameter and declares it in nav again.
		assertEquals(1, buy.getCall().size());
		assertSame(amount, buy.getCall().get(0));
		assertSame(nav, amount.eContainer());
		save();

		t.stack().redo();
		// Redo reuses the same shop object, not a new one.
		assertSame(shop, buy.getCall().get(1));
		assertSame(nav, shop.eContainer());
		save();
	}

	/**
	 * With the condition a >= 18 on age's variable, binding age to years instead, then removing
	 * age, is refused with a message each time and the dialog stays open; the role keeps a.
	 */
	@Test
	public void editDroppingConditionVariableIsRefused() throws Exception {
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		VariableDeclaration a = TestSupport.var("a", "Integer");
		nav.getVariableDeclaration().add(a);
		TestSupport.attr(role, "age", "Integer", "", a);
		nav.setCondition(TestSupport.cond(a, ">=", "18"));
		t.flush();
		// first holds the message refusing the rebinding, second the message refusing the removal.
		final String[] first = new String[1], second = new String[1];
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Table) TestSupport.get(d, Table.class, 0)).setSelection(0);
				TestSupport.answer("Definition of an attribute", new TestSupport.Filler() {
					public void fill(Shell a) {
						((Text) TestSupport.get(a, Text.class, 1)).setText("years");
						TestSupport.press(TestSupport.button(a, "Ok"));
					}
				});
				TestSupport.press(TestSupport.button(d, "&Edit"));
				// Set before OK is pressed, so it captures the message that the refused OK raises.
				TestSupport.readMessage(first);
				TestSupport.press(TestSupport.button(d, "OK"));
				// The dialog is still open after the refused OK, so "&Remove" acts on the same
				// selected row.
				TestSupport.press(TestSupport.button(d, "&Remove"));
				TestSupport.readMessage(second);
				TestSupport.press(TestSupport.button(d, "OK"));
				// Cancel finally closes the role dialog without applying anything.
				TestSupport.press(TestSupport.button(d, "Cancel"));
			}
		});
		assertNotNull(first[0]);
		// Both refusals give the same text.
		assertEquals(first[0], second[0]);
		assertSame(a, ((Attribute) role.getAttribute().get(0)).getVariableDeclaration());
		save();
	}

	/** An attribute edit refused by its dialog's Ok and then cancelled leaves the attribute as it was. */
	@Test
	public void refusedThenCancelledAttributeEditChangesNothing() {
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		VariableDeclaration a = TestSupport.var("a", "Integer");
		nav.getVariableDeclaration().add(a);
		TestSupport.attr(role, "age", "Integer", "", a);
		t.flush();
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Table) TestSupport.get(d, Table.class, 0)).setSelection(0);
				TestSupport.answer("Definition of an attribute", new TestSupport.Filler() {
					public void fill(Shell a) {
						((Text) TestSupport.get(a, Text.class, 1)).setText("");
						TestSupport.confirmMessageBox();
						TestSupport.press(TestSupport.button(a, "Ok"));
						TestSupport.press(TestSupport.button(a, "Cancel"));
					}
				});
				TestSupport.press(TestSupport.button(d, "&Edit"));
				// OK on the role dialog after the attribute edit was cancelled must leave age
				// bound to a.
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertSame(a, ((Attribute) role.getAttribute().get(0)).getVariableDeclaration());
	}

	/** A cancelled edit changes nothing, and neither do its Undo and Redo. */
	@Test
	public void cancelledEditUndoAndRedoChangeNothing() {
		ClassifierRole role = TestSupport.role(nav, "p", "Person");
		edit(role, new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("q");
				TestSupport.press(TestSupport.button(d, "Cancel"));
			}
		});
		// Undo and redo of a cancelled edit must change nothing either.
		t.stack().undo();
		t.stack().redo();
		assertEquals("p", role.getClassifierVar().getVarName());
		assertEquals("Person", role.getClassifierVar().getType());
		// The role is still the first classifier node of nav.
		assertSame(role, nav.getClassifierNode().get(0));
	}
}
