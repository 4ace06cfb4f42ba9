/*
 * Checks that Helpers.getNavExps collects only the NavExps under the expression it is given: an
 * and with two NavExp operands yields both in operand order, and a lone NavExp yields itself.
 */
package lordavio.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import VOCLModel.BoolExp;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

public class HelpersTest {

	/** Each call lists the NavExps of its own expression only. */
	@Test
	public void getNavExpsListsOnlyItsExpression() {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		BoolExp and = f.createBoolExp();
		NavExp first = f.createNavExp();
		NavExp second = f.createNavExp();
		and.setFirstOp(first);
		and.setSecondOp(second);
		NavExp other = f.createNavExp();
		// other is never attached to the and, so it must not appear in the and's list.
		assertEquals(Arrays.asList(new Object[] { first, second }), Helpers.getNavExps(and));
		assertEquals(Arrays.asList(new Object[] { other }), Helpers.getNavExps(other));
	}
}
