package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRole;
import VOCLModel.Condition;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * The Condition tool dropped in a navigation expression.
 */
public class CreateConditionCommandTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** A role calling drive() without result offers only its attribute's variable n. */
	@Test
	public void conditionBesideMethodWithoutResult() {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		NavExp nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		ClassifierRole role = TestSupport.role(nav, "", "Car");
		Method drive = f.createMethod();
		drive.setName("drive");
		role.setMethod(drive);
		VariableDeclaration n = TestSupport.var("n", "Integer");
		nav.getVariableDeclaration().add(n);
		TestSupport.attr(role, "speed", "Integer", "", n);
		TestSupport.answer("Create a condition", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("3");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(nav), Condition.class, 10, 10);
		assertSame(n, nav.getCondition().getLeft());
		assertEquals("3", nav.getCondition().getValue());
	}
}
