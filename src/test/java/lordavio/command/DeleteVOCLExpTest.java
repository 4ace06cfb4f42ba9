/*
 * Deletes a navigation expression through its edit part and checks that the constraint's condition
 * goes with it. That condition compares the variable n, which the expression declares. The test
 * also checks that the diagram saves with both removed, and that Undo brings back the very same
 * expression and condition objects.
 */
package lordavio.command;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.GroupRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRole;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Deleting an expression with Delete, then Undo.
 */
public class DeleteVOCLExpTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** The constraint's condition on n goes with the navigation expression declaring n. */
	@Test
	public void conditionUsingTheVariablesGoesWithTheExpression() throws Exception {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		Constraint c = t.constraint(0);
		NavExp nav = f.createNavExp();
		c.setVOCLExpression(nav);
		ClassifierRole role = TestSupport.role(nav, "", "Person");
		VariableDeclaration n = TestSupport.var("n", "Integer");
		nav.getVariableDeclaration().add(n);
		// Binding n to the role's age attribute and then comparing n in the constraint's condition
		// ties the condition to this expression.
		TestSupport.attr(role, "age", "Integer", "", n);
		Condition condition = TestSupport.cond(n, ">", "18");
		c.setCondition(condition);

		t.execute(t.part(nav).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertNull(c.getVOCLExpression());
		assertNull(c.getCondition());
		// The save must succeed while both the expression and the condition are gone.
		t.manager.save(new Path("/test/diagram.expression"));
		t.stack().undo();
		// assertSame requires undo to restore the original objects, not equal copies.
		assertSame(nav, c.getVOCLExpression());
		assertSame(condition, c.getCondition());
	}
}
