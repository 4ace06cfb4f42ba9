/*
 * Deletes a Car role, whose method drive has no result, through the delete command of its edit
 * part. It then undoes the delete and checks that the role has the same method object back and is
 * still the model of its edit part.
 */
package lordavio.command;

import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.GroupRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRole;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

/**
 * Deleting a classifier role with Delete, then Undo.
 */
public class DeleteClassifierRoleCommandTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** c : Car calling drive() without result comes back whole. */
	@Test
	public void undoRestoresRoleWhoseMethodHasNoResult() {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		NavExp nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		ClassifierRole role = TestSupport.role(nav, "", "Car");
		Method drive = f.createMethod();
		drive.setName("drive");
		role.setMethod(drive);
		// The command is asked from the role's edit part with a GEF delete request, as a Delete
		// keystroke would ask it.
		t.execute(t.part(role).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		t.stack().undo();
		t.flush();
		assertSame(drive, role.getMethod());
		// Checks that the edit part found after undo shows the original role object.
		assertSame(role, t.part(role).getModel());
	}
}
