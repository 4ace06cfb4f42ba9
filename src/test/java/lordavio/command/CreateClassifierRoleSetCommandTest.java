package lordavio.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import lordavio.TestSupport;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.ClassifierRoleSet;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Editing a role set through "Edit ClassifierNode" (the create command in edit mode).
 */
public class CreateClassifierRoleSetCommandTest {

	private TestSupport t;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** OK without a change on e : Employee keeps the SIZE variable cnt that the condition uses. */
	@Test
	public void unchangedEditKeepsDeclarationsSoDiagramSaves() throws Exception {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		NavExp nav = f.createNavExp();
		t.constraint(0).setVOCLExpression(nav);
		ClassifierRoleSet set = f.createClassifierRoleSet();
		set.setName("e");
		set.setType("Employee");
		set.setClassifierVar(TestSupport.var("e", "Employee"));
		nav.getVariableDeclaration().add(set.getClassifierVar());
		OpKindEnum size = f.createOpKindEnum();
		VariableDeclaration cnt = TestSupport.var("cnt", "Integer");
		nav.getVariableDeclaration().add(cnt);
		size.setCallVar(cnt);
		set.setOpKindEnum(size);
		set.setOperationKind("SIZE");
		nav.getClassifierNode().add(set);
		nav.setCondition(TestSupport.cond(cnt, ">", "3"));
		t.flush();

		TestSupport.answer("create SetClassifierRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		CreateClassifierRoleSetCommand edit = new CreateClassifierRoleSetCommand(t.shell);
		edit.setClassifierRoleSet(set);
		edit.setEdit(true);
		t.execute(edit);
		assertSame(cnt, set.getOpKindEnum().getCallVar());
		assertSame(nav, cnt.eContainer());
		assertEquals(2, nav.getVariableDeclaration().size());
		t.manager.save(new Path("/test/diagram.expression"));
	}
}
