package lordavio.edit.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lordavio.TestSupport;
import lordavio.figures.AssociationRoleFigure;
import lordavio.model.ModelCreationFactory;
import lordavio.model.VOCLModelManager;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import VOCLModel.AssociationEndRole;
import VOCLModel.AssociationRole;
import VOCLModel.ClassifierRole;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

/**
 * Jobs on association roles (J12-J15, J26), run through the viewer with the connection tool's,
 * the bend point handles', the direct edit's and the drag's requests.
 */
public class AssociationRoleTest {

	private TestSupport t;
	private VOCLModelFactory f;
	private NavExp nav;
	private ClassifierRole person, car;

	@Before
	public void setUp() throws Exception {
		t = new TestSupport();
		f = VOCLModelManager.getFactory();
		nav = navExp(0);
		person = role(nav, "Person", 20);
		car = role(nav, "Car", 250);
	}

	@After
	public void tearDown() {
		t.dispose();
	}

	/** A constraint at x holding an empty NavExp. */
	private NavExp navExp(int x) {
		NavExp n = f.createNavExp();
		t.constraint(x).setVOCLExpression(n);
		return n;
	}

	private ClassifierRole role(NavExp n, String type, int x) {
		ClassifierRole r = f.createClassifierRole();
		r.setName(type);
		r.setType(type);
		r.setX(x);
		r.setY(30);
		n.getClassifierNode().add(r);
		return r;
	}

	/** The command the AssociationRole connection tool gets, clicking one role and then another. */
	private Command connect(Object source, Object target) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(new ModelCreationFactory(AssociationRole.class));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setTargetEditPart(t.part(source));
		t.part(source).getCommand(request);
		request.setSourceEditPart(t.part(source));
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(t.part(target));
		return t.part(target).getCommand(request);
	}

	/** Links person to car, naming the target end in the dialog. */
	private AssociationRoleEditPart link(final String name) {
		TestSupport.answer("Create an AssociationRole", new TestSupport.Filler() {
			public void fill(Shell d) {
				((Text) TestSupport.get(d, Text.class, 0)).setText(name);
				TestSupport.press(TestSupport.button(d, "OK"));
			}
		});
		t.execute(connect(person, car));
		return (AssociationRoleEditPart) t.part(nav.getAssociationRole().get(0));
	}

	private AssociationEndRole target(AssociationRoleEditPart link) {
		return link.getAssociationRole().getAssociationEndRoleTarget();
	}

	private Label label(Object end) {
		return (Label) t.part(end).getFigure();
	}

	/** J12: the link joins both roles, names its target end, and shows both end labels at the line's ends. */
	@Test
	public void connectTwoRolesShowsLineWithEndLabels() {
		AssociationRoleEditPart link = link("Owner");
		AssociationRole role = link.getAssociationRole();
		assertEquals("Person-->Car", role.getName());
		assertSame(person, role.getAssociationEndRoleSource().getClassifierNode());
		assertSame(car, role.getAssociationEndRoleTarget().getClassifierNode());
		Connection line = (Connection) link.getFigure();
		assertTrue(line instanceof AssociationRoleFigure);
		assertEquals("owner", label(role.getAssociationEndRoleTarget()).getText());
		assertEquals("person", label(role.getAssociationEndRoleSource()).getText());
		assertEquals(line.getPoints().getLastPoint(), label(role.getAssociationEndRoleTarget()).getBounds().getLocation());
		assertEquals(line.getPoints().getFirstPoint(), label(role.getAssociationEndRoleSource()).getBounds().getLocation());
	}

	/** J12: a link from a role to itself or to a role of another NavExp is refused. */
	@Test
	public void linkToSameRoleOrOtherNavExpIsRefused() {
		ClassifierRole bus = role(navExp(520), "Bus", 20);
		assertFalse(connect(person, person).canExecute());
		assertFalse(connect(person, bus).canExecute());
	}

	/**
	 * Drags the first bend point (or a new one) to p, in the line's coordinates, as the bend point
	 * handle's tracker does: feedback first, then the command.
	 */
	private void bend(Object type, AssociationRoleEditPart link, Point p) {
		BendpointRequest request = new BendpointRequest();
		request.setType(type);
		request.setSource(link);
		request.setIndex(0);
		Point absolute = p.getCopy();
		link.getFigure().translateToAbsolute(absolute);
		request.setLocation(absolute);
		link.showSourceFeedback(request);
		Command command = link.getCommand(request);
		link.eraseSourceFeedback(request);
		t.execute(command);
	}

	/** J13: the line bends through an added bend point and follows it; dragged back onto the straight line, it is deleted. */
	@Test
	public void addMoveAndDeleteBendPoint() {
		AssociationRoleEditPart link = link("owner");
		Connection line = (Connection) link.getFigure();
		Point p = line.getPoints().getMidpoint().getTranslated(0, 80);
		bend(RequestConstants.REQ_CREATE_BENDPOINT, link, p);
		assertEquals(1, link.getAssociationRole().getBendPoint().size());
		assertEquals(3, line.getPoints().size());
		assertEquals(p, line.getPoints().getPoint(1));
		bend(RequestConstants.REQ_MOVE_BENDPOINT, link, p.getTranslated(30, 20));
		assertEquals(p.getTranslated(30, 20), line.getPoints().getPoint(1));
		Point start = line.getPoints().getFirstPoint(), end = line.getPoints().getLastPoint();
		bend(RequestConstants.REQ_MOVE_BENDPOINT, link, new Point((start.x + end.x) / 2, (start.y + end.y) / 2));
		assertTrue(link.getAssociationRole().getBendPoint().isEmpty());
		assertEquals(2, line.getPoints().size());
	}

	/** J14: direct edit opens a text over the label with its name; the typed name is applied, and undone. */
	@Test
	public void renameEndByDirectEditAndUndo() {
		AssociationEndRole end = target(link("owner"));
		t.part(end).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		Text text = (Text) TestSupport.get((Composite) t.viewer.getControl(), Text.class, 0);
		assertEquals("owner", text.getText());
		Rectangle over = label(end).getTextBounds().getCopy();
		label(end).translateToAbsolute(over);
		assertTrue(new Rectangle(text.getBounds().x, text.getBounds().y, text.getBounds().width,
				text.getBounds().height).contains(over.getCenter()));
		text.setText("driver");
		text.notifyListeners(SWT.DefaultSelection, new Event());
		t.flush();
		assertEquals("driver", end.getName());
		assertEquals("driver", label(end).getText());
		t.stack().undo();
		t.flush();
		assertEquals("owner", label(end).getText());
	}

	/** J15: dragging an end label (at zoom 2) moves it by the drag's offset on the line's scale; undo moves it back. */
	@Test
	public void moveEndLabelAndUndo() {
		AssociationEndRole end = target(link("owner"));
		((ScalableFreeformRootEditPart) t.viewer.getRootEditPart()).getZoomManager().setZoom(2);
		t.flush();
		GraphicalEditPart label = t.part(end);
		Point old = label.getFigure().getBounds().getLocation();
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(label);
		move.setMoveDelta(new Point(30, -20));
		t.execute(label.getCommand(move));
		assertEquals(new Point(15, -10), new Point(end.getX(), end.getY()));
		assertEquals(old.getTranslated(15, -10), label.getFigure().getBounds().getLocation());
		t.stack().undo();
		t.flush();
		assertEquals(old, label.getFigure().getBounds().getLocation());
	}

	/** J26: deleting the link removes it, its ends and its line; undo brings them back. */
	@Test
	public void deleteAssociationRoleAndUndo() {
		AssociationRoleEditPart link = link("owner");
		AssociationRole role = link.getAssociationRole();
		IFigure line = link.getFigure();
		t.execute(link.getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertTrue(nav.getAssociationRole().isEmpty());
		assertTrue(person.getAssociationEndRole().isEmpty() && car.getAssociationEndRole().isEmpty());
		assertNull(t.part(role));
		assertNull(line.getParent());
		t.stack().undo();
		assertNotNull(t.part(role));
	}
}
