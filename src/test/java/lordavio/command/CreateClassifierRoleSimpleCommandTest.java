package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import VOCLModel.ClassifierRole;
import VOCLModel.Constraint;
import VOCLModel.NavExp;

/**
 * Creating a classifier role by a drop from the palette.
 */
public class CreateClassifierRoleSimpleCommandTest {

	private TestSupport t;

	@After
	public void tearDown() {
		t.dispose();
	}

	/**
	 * A role dropped on a NavExp that holds only a condition: undo takes the role out and leaves
	 * the NavExp in the constraint, redo puts the role back into it.
	 */
	@Test
	public void undoKeepsNavExpDroppedOn() throws Exception {
		t = new TestSupport();
		Constraint c = t.constraint(0);
		NavExp nav = VOCLModelManager.getFactory().createNavExp();
		nav.setCondition(TestSupport.cond(TestSupport.var("x", "Integer"), ">", "1"));
		c.setVOCLExpression(nav);
		TestSupport.answer("Create SimpleClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("p");
				((Text) TestSupport.get(d, Text.class, 1)).setText("Person");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(nav), ClassifierRole.class, 20, 40);
		assertEquals(1, nav.getClassifierNode().size());
		t.stack().undo();
		assertSame(nav, c.getVOCLExpression());
		assertEquals(0, nav.getClassifierNode().size());
		t.stack().redo();
		assertSame(nav, c.getVOCLExpression());
		assertEquals(1, nav.getClassifierNode().size());
	}
}
