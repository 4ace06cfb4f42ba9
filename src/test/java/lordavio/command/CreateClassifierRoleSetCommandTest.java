package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRoleSet;
import VOCLModel.Constraint;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Editing a role set through "Edit ClassifierNode" (the create command in edit mode).
 */
public class CreateClassifierRoleSetCommandTest {

	private TestSupport t;
	private NavExp nav;
	private ClassifierRoleSet set;
	private VariableDeclaration cnt;

	/** e : Employee of kind SIZE with the variable cnt, on a constraint. */
	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		VOCLModelFactory f = VOCLModelManager.getFactory();
		nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		set = f.createClassifierRoleSet();
		set.setName("e");
		set.setType("Employee");
		set.setClassifierVar(TestSupport.var("e", "Employee"));
		nav.getVariableDeclaration().add(set.getClassifierVar());
		OpKindEnum size = f.createOpKindEnum();
		cnt = TestSupport.var("cnt", "Integer");
		nav.getVariableDeclaration().add(cnt);
		size.setCallVar(cnt);
		set.setOpKindEnum(size);
		set.setOperationKind("SIZE");
		nav.getClassifierNode().add(set);
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** Runs the edit as "Edit ClassifierNode" does, answering its dialog with the filler. */
	private void edit(TestSupport.Filler filler) {
		TestSupport.answer("create SetClassifierRole", filler);
		CreateClassifierRoleSetCommand edit = new CreateClassifierRoleSetCommand(t.shell);
		edit.setClassifierRoleSet(set);
		edit.setEdit(true);
		t.execute(edit);
	}

	/** OK without a change keeps the SIZE variable cnt that the condition uses. */
	@Test
	public void unchangedEditKeepsDeclarationsSoDiagramSaves() throws Exception {
		nav.setCondition(TestSupport.cond(cnt, ">", "3"));
		t.flush();
		edit(new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertSame(cnt, set.getOpKindEnum().getCallVar());
		assertSame(nav, cnt.eContainer());
		assertEquals(2, nav.getVariableDeclaration().size());
		t.manager.save(new Path("/test/diagram.expression"));
	}

	/**
	 * With the constraint's condition cnt <= 10, renaming cnt to total is refused with a message
	 * and the dialog stays open; set back to cnt, OK goes through.
	 */
	@Test
	public void editDroppingConditionVariableIsRefused() throws Exception {
		Constraint constraint = (Constraint) nav.eContainer();
		constraint.setCondition(TestSupport.cond(cnt, "<=", "10"));
		t.flush();
		final String[] message = new String[1];
		edit(new TestSupport.Filler() {
			public void fill(Shell d) {
				Text callVar = (Text) TestSupport.get(d, Text.class, 1);
				callVar.setText("total");
				TestSupport.readMessage(message);
				TestSupport.press(TestSupport.button(d, "OK"));
				callVar.setText("cnt");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		assertNotNull(message[0]);
		assertSame(cnt, set.getOpKindEnum().getCallVar());
		assertSame(cnt, constraint.getCondition().getLeft());
		t.manager.save(new Path("/test/diagram.expression"));
	}

	/**
	 * A role set dropped on the full constraint, with the prompt confirmed: closing its dialog,
	 * or undo after OK, gives the constraint its expression back.
	 */
	@Test
	public void replacingDropCancelledOrUndoneKeepsExpression() {
		Constraint constraint = (Constraint) nav.eContainer();
		TestSupport.Filler confirm = new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.select(TestSupport.button(d, "OK"));
			}
		};
		TestSupport.answer("Constraint ist nicht leer", confirm);
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				d.close();
			}
		});
		t.drop(t.part(constraint), ClassifierRoleSet.class, 20, 40);
		assertSame(nav, constraint.getVOCLExpression());
		TestSupport.answer("Constraint ist nicht leer", confirm);
		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText("s");
				((Text) TestSupport.get(d, Text.class, 2)).setText("Car");
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.drop(t.part(constraint), ClassifierRoleSet.class, 20, 40);
		assertNotSame(nav, constraint.getVOCLExpression());
		t.stack().undo();
		assertSame(nav, constraint.getVOCLExpression());
	}
}
