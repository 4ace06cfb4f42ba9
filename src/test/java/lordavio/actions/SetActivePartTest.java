/*
 * Checks that three editor actions, each built for one editor and then given a second editor
 * through setActivePart, put their commands on the second editor's stack. Each editor is a dynamic
 * proxy that answers getAdapter with a chosen command stack. The first editor gets a fresh stack
 * that is never looked at; the second gets the TestSupport stack. Each action runs on the edit
 * part of its own model object, and its dialog is closed at once. The count on the TestSupport
 * stack must rise by one per action.
 */
package lordavio.actions;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.junit.After;
import org.junit.Test;

import VOCLModel.Constraint;
import VOCLModel.NavExp;

/**
 * The editor actions, handed another editor through setActivePart, run their commands on that
 * editor's command stack.
 */
public class SetActivePartTest {

	private TestSupport t;

	@After
	public void tearDown() {
		t.dispose();
	}

	/** An editor whose command stack is stack. */
	private static IEditorPart editor(final CommandStack stack) {
		// Every call on the proxy returns null except getAdapter, which returns stack whatever
		// adapter type is asked for.
		return (IEditorPart) Proxy.newProxyInstance(SetActivePartTest.class.getClassLoader(),
				new Class[] { IEditorPart.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return m.getName().equals("getAdapter") ? stack : null;
					}
				});
	}

	@Test
	public void actionsRunOnTheEditorSetActive() throws Exception {
		t = new TestSupport();
		Constraint c = t.constraint(0);
		NavExp nav = VOCLModelManager.getFactory().createNavExp();
		c.setVOCLExpression(nav);
		Object role = TestSupport.role(nav, "p", "Person");
		// A command that went to this stack would leave the counted stack one short, and the
		// assertion below would fail.
		IEditorPart first = editor(new CommandStack());
		IEditorPart second = editor(t.stack());
		EditConstraintAction edit = new EditConstraintAction(first);
		edit.setActivePart(second);
		EditClassifierNode node = new EditClassifierNode(first);
		node.setActivePart(second);
		CreateConditionAction condition = new CreateConditionAction(first);
		condition.setActivePart(second);
		// The three arrays are parallel: action i runs on the edit part of models[i], and its
		// dialog carries titles[i].
		SelectionAction[] actions = { edit, node, condition };
		Object[] models = { c, role, nav };
		String[] titles = { "Edit this Constraint", "Create SimpleClassifierRole", "Create a condition" };
		for (int i = 0; i < actions.length; i++) {
			TestSupport.answer(titles[i], new TestSupport.Filler() {
				public void fill(Shell d) {
					// The dialog is closed without pressing OK, yet the count below still expects
					// one more command per action.
					d.close();
				}
			});
			t.run(actions[i], t.part(models[i]));
			// The expected counts are 1, 2 and 3, so each action adds exactly one command to the
			// second editor's stack.
			assertEquals(i + 1, t.stack().getCommands().length);
		}
	}
}
