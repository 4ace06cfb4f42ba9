package lordavio;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lordavio.edit.GraphicalEditPartsFactory;
import lordavio.model.ModelCreationFactory;
import lordavio.model.VOCLModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.junit.Assert;

import VOCLModel.Attribute;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.Context;
import VOCLModel.NavExp;
import VOCLModel.VOCLDiagram;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

/**
 * Test fixture: a GEF viewer configured as the editor configures it (freeform root, the
 * project's edit part factory with the shell, an edit domain with its command stack) showing a
 * new diagram, and helpers that answer the dialogs a job opens.
 */
public class TestSupport {

	/** Fills and confirms a dialog shell. */
	public interface Filler {
		void fill(Shell dialog);
	}

	public final Display display = Display.getDefault();
	public final Shell shell = new Shell(display);
	public final ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
	public final DefaultEditDomain domain = new DefaultEditDomain(null);
	public final VOCLModelManager manager = new VOCLModelManager();
	public final File dir;
	public final VOCLDiagram diagram;

	private static final LinkedList pending = new LinkedList();

	public TestSupport() throws Exception {
		dir = Files.createTempDirectory("vocl").toFile();
		EcorePlugin.getPlatformResourceMap().put("test", URI.createFileURI(dir.getAbsolutePath() + "/"));
		diagram = manager.createVOCLDiagramm(new Path("/test/diagram.expression"));
		shell.setSize(900, 700);
		viewer.createControl(shell);
		viewer.getControl().setBounds(0, 0, 900, 700);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new GraphicalEditPartsFactory(shell));
		domain.addViewer(viewer);
		viewer.setContents(diagram);
		shell.open();
		flush();
	}

	/** The edit part the viewer shows for a model object. */
	public GraphicalEditPart part(Object model) {
		flush();
		return (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
	}

	public CommandStack stack() {
		return domain.getCommandStack();
	}

	/** The command a palette creation tool gets from a part for a drop at (x, y). */
	public static Command createCommand(EditPart target, Class type, int x, int y) {
		CreateRequest request = new CreateRequest();
		request.setFactory(new ModelCreationFactory(type));
		request.setLocation(new Point(x, y));
		return target.getCommand(request);
	}

	/** Executes a command on the edit domain's stack, as a tool does. */
	public void execute(Command command) {
		stack().execute(command);
		flush();
	}

	/** Drops a new object of the model type on a part and executes the command. */
	public void drop(EditPart target, Class type, int x, int y) {
		execute(createCommand(target, type, x, y));
	}

	/** An empty constraint on the canvas at x, as NewConstraintDialog leaves it. */
	public Constraint constraint(int x) {
		VOCLModelFactory f = VOCLModelManager.getFactory();
		Constraint c = f.createConstraint();
		Context context = f.createContext();
		context.setName("");
		context.setType("Person");
		c.setName("");
		c.setConstraintContext(context);
		c.setX(x);
		diagram.getConstraint().add(c);
		return c;
	}

	/** Selects the part and runs the action as its menu entry does, which it offers only when enabled. */
	public void run(SelectionAction action, EditPart part) {
		viewer.select(part);
		action.setSelectionProvider(viewer);
		action.update();
		Assert.assertTrue(action.isEnabled());
		action.run();
		flush();
	}

	/** Runs pending UI work and lays out the figures. */
	public void flush() {
		while (display.readAndDispatch())
			;
		viewer.getControl().update();
		((GraphicalEditPart) viewer.getRootEditPart()).getFigure().validate();
	}

	public void dispose() {
		pending.clear();
		shell.dispose();
	}

	/**
	 * Answers the next dialog titled <code>title</code> with <code>filler</code> once it shows.
	 * Queue the answers, in the order the dialogs open, before the call that opens them.
	 */
	public static void answer(String title, Filler filler) {
		pending.add(new Object[] { title, filler });
		if (pending.size() == 1)
			poll();
	}

	private static void poll() {
		final Display display = Display.getDefault();
		display.timerExec(50, new Runnable() {
			public void run() {
				if (pending.isEmpty())
					return;
				Object[] next = (Object[]) pending.getFirst();
				Shell[] shells = display.getShells();
				for (int i = shells.length - 1; i >= 0; i--)
					if (shells[i].isVisible() && shells[i].getData("answered") == null && next[0].equals(shells[i].getText())) {
						final Shell dialog = shells[i];
						dialog.setData("answered", next);
						final Filler filler = (Filler) next[1];
						pending.removeFirst();
						poll();
						// fill it from the dialog's own event loop, once its open() has returned to it
						display.timerExec(50, new Runnable() {
							public void run() {
								filler.fill(dialog);
							}
						});
						return;
					}
				poll();
			}
		});
	}

	/** Closes the next native message box (SWT MessageBox) with Return, once it shows, and no later one. */
	public static void confirmMessageBox() {
		final Display display = Display.getDefault();
		display.timerExec(200, new Runnable() {
			int tries = 50;
			Object posted;

			public void run() {
				Object box = display.getData("org.eclipse.swt.internal.gtk.getModalDialog");
				if (box instanceof MessageBox && (posted == null || posted == box)) {
					key(display, SWT.KeyDown);
					key(display, SWT.KeyUp);
					posted = box;
				} else if (posted != null || --tries == 0)
					return;
				display.timerExec(200, this);
			}
		});
	}

	/** Keeps the message of the next message box in message[0] and closes the box. */
	public static void readMessage(final String[] message) {
		final Display display = Display.getDefault();
		display.timerExec(100, new Runnable() {
			public void run() {
				Object box = display.getData("org.eclipse.swt.internal.gtk.getModalDialog");
				if (box instanceof MessageBox) {
					message[0] = ((MessageBox) box).getMessage();
					TestSupport.confirmMessageBox();
				} else
					display.timerExec(100, this);
			}
		});
	}

	private static void key(Display display, int type) {
		Event e = new Event();
		e.type = type;
		e.character = SWT.CR;
		e.keyCode = SWT.CR;
		display.post(e);
	}

	/** All controls of a type inside a composite, in creation order. */
	public static List all(Composite parent, Class type) {
		List result = new ArrayList();
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				result.add(children[i]);
			if (children[i] instanceof Composite)
				result.addAll(all((Composite) children[i], type));
		}
		return result;
	}

	/** The index-th control of a type inside a composite. */
	public static Control get(Composite parent, Class type, int index) {
		return (Control) all(parent, type).get(index);
	}

	/** The button with that text. */
	public static Button button(Composite parent, String text) {
		List buttons = all(parent, Button.class);
		for (int i = 0; i < buttons.size(); i++)
			if (text.equals(((Button) buttons.get(i)).getText()))
				return (Button) buttons.get(i);
		throw new IllegalArgumentException("no button " + text);
	}

	/** Clicks a button whose handler listens for the mouse press, as the dialogs' OK buttons do. */
	public static void press(Button button) {
		Event e = new Event();
		e.button = 1;
		button.notifyListeners(SWT.MouseDown, e);
	}

	/** Sends the selection event a click or a choice in a list or combo sends. */
	public static void select(Control control) {
		control.notifyListeners(SWT.Selection, new Event());
	}

	/** A variable declaration. */
	public static VariableDeclaration var(String name, String type) {
		VariableDeclaration v = VOCLModelManager.getFactory().createVariableDeclaration();
		v.setVarName(name);
		v.setType(type);
		return v;
	}

	/** As CreateClassifierRoleSimpleCommand: a role with its variable declared in the NavExp. */
	public static ClassifierRole role(NavExp n, String name, String type) {
		ClassifierRole r = VOCLModelManager.getFactory().createClassifierRole();
		r.setType(type);
		if (!name.equals("")) {
			r.setName(name);
			r.setClassifierVar(var(name, type));
			n.getVariableDeclaration().add(r.getClassifierVar());
		}
		n.getClassifierNode().add(r);
		return r;
	}

	/** An attribute with a value, or bound to v (value ""). */
	public static Attribute attr(ClassifierNode node, String name, String type, String value, VariableDeclaration v) {
		Attribute a = VOCLModelManager.getFactory().createAttribute();
		a.setName(name);
		a.setType(type);
		a.setValue(value);
		a.setVariableDeclaration(v);
		node.getAttribute().add(a);
		return a;
	}

	public static Condition cond(VariableDeclaration left, String op, String value) {
		Condition c = VOCLModelManager.getFactory().createCondition();
		c.setLeft(left);
		c.setOp(op);
		c.setValue(value);
		return c;
	}
}
