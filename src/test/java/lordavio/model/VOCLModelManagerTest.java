/*
 * Round-trips a diagram file through VOCLModelManager: a diagram is created at a workspace-style
 * path, filled through the model factory, saved, then read back either by a fresh manager's load
 * or by the same manager's reload. Each test maps the project name proj onto a JUnit temporary
 * folder before touching the path, so the platform path resolves to a real directory. The checks
 * cover attribute values, a cross reference that must land on the contained declaration, a list
 * rebuilt from its other end, and bend point coordinates.
 */
package lordavio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationRole;
import VOCLModel.BendPoint;
import VOCLModel.ClassifierRole;
import VOCLModel.Constraint;
import VOCLModel.ConstraintKind;
import VOCLModel.NavExp;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Tests creating, saving and loading a diagram file.
 */
public class VOCLModelManagerTest {
	/**
	 * The rule gives each test its own fresh folder, so files saved by one test are not seen by
	 * the other.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A diagram with a constraint holding a navigation expression is saved and loaded in a new
	 * manager with the same content, references and opposites included.
	 */
	@Test
	public void savedDiagramLoadsWithSameContent() throws Exception {
		// The workbench's workspace maps the project name to its folder.
		EcorePlugin.getPlatformResourceMap().put("proj", URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		// The first segment is the project name mapped above; the rest names the file inside that
		// folder.
		IPath path = new Path("/proj/test.expression");
		VOCLModelManager manager = new VOCLModelManager();
		VOCLDiagram diagram = manager.createVOCLDiagramm(path);
		VOCLModelFactory factory = VOCLModelManager.getFactory();
		Constraint constraint = factory.createConstraint();
		constraint.setName("c1");
		constraint.setKind(ConstraintKind.PRE_LITERAL);
		NavExp navExp = factory.createNavExp();
		ClassifierRole role = factory.createClassifierRole();
		VariableDeclaration var = factory.createVariableDeclaration();
		var.setVarName("p");
		navExp.getVariableDeclaration().add(var);
		// The role only refers to the declaration that navExp contains, so after loading it must
		// resolve to that same object, which the assertSame below checks.
		role.setClassifierVar(var);
		navExp.getClassifierNode().add(role);
		AssociationRole link = factory.createAssociationRole();
		link.setAssociationEndRoleSource(factory.createAssociationEndRoleSource());
		// Only the end role side is set here; the role's end role list is checked after loading to
		// match it.
		link.getAssociationEndRoleSource().setClassifierNode(role);
		BendPoint bendPoint = factory.createBendPoint();
		// Two coordinates, both zero; after loading only their count is compared.
		bendPoint.getH().addAll(Arrays.asList(new Integer[] { Integer.valueOf(0), Integer.valueOf(0) }));
		link.getBendPoint().add(bendPoint);
		navExp.getAssociationRole().add(link);
		constraint.setVOCLExpression(navExp);
		diagram.getConstraint().add(constraint);
		manager.save(path);

		// A new manager shares nothing with the one that saved, so every value checked below must
		// have come from the file.
		VOCLModelManager loader = new VOCLModelManager();
		loader.load(path);
		Constraint loaded = (Constraint) loader.getModel().getConstraint().get(0);
		assertEquals("c1", loaded.getName());
		assertEquals(ConstraintKind.PRE_LITERAL, loaded.getKind());
		NavExp loadedNavExp = (NavExp) loaded.getVOCLExpression();
		ClassifierRole loadedRole = (ClassifierRole) loadedNavExp.getClassifierNode().get(0);
		assertSame(loadedNavExp.getVariableDeclaration().get(0), loadedRole.getClassifierVar());
		assertEquals("p", loadedRole.getClassifierVar().getVarName());
		AssociationRole loadedLink = (AssociationRole) loadedNavExp.getAssociationRole().get(0);
		// The node's end role list is not stored; the end role's reference restores it.
		assertEquals(Arrays.asList(new Object[] { loadedLink.getAssociationEndRoleSource() }), loadedRole.getAssociationEndRole());
		assertEquals(2, ((BendPoint) loadedLink.getBendPoint().get(0)).getH().size());
	}

	/** After reload, getModel returns the diagram loaded from the file, not the unloaded one. */
	@Test
	public void reloadGivesLoadedDiagram() throws Exception {
		EcorePlugin.getPlatformResourceMap().put("proj", URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		IPath path = new Path("/proj/test.expression");
		VOCLModelManager manager = new VOCLModelManager();
		VOCLDiagram diagram = manager.createVOCLDiagramm(path);
		diagram.getConstraint().add(VOCLModelManager.getFactory().createConstraint());
		manager.save(path);
		// The assertions after this expect getModel to answer a different object than diagram,
		// namely the first root of the resource at that path.
		manager.reload(path);
		VOCLDiagram loaded = manager.getModel();
		assertNotSame(diagram, loaded);
		assertSame(manager.getResource(path).getContents().get(0), loaded);
		assertEquals(1, loaded.getConstraint().size());
	}
}
