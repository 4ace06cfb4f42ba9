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
import VOCLModel.Condition;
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

	private static VariableDeclaration var(NavExp nav, String name, String type) {
		VariableDeclaration v = VOCLModelManager.getFactory().createVariableDeclaration();
		v.setVarName(name);
		v.setType(type);
		nav.getVariableDeclaration().add(v);
		return v;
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
		set.setClassifierVar(var(nav, "e", "Employee"));
		OpKindEnum size = f.createOpKindEnum();
		VariableDeclaration cnt = var(nav, "cnt", "Integer");
		size.setCallVar(cnt);
		set.setOpKindEnum(size);
		set.setOperationKind("SIZE");
		nav.getClassifierNode().add(set);
		Condition condition = f.createCondition();
		condition.setLeft(cnt);
		condition.setOp(">");
		condition.setValue("3");
		nav.setCondition(condition);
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
