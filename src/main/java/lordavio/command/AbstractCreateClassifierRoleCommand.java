package lordavio.command;

import VOCLModel.NavExp;
import VOCLModel.VOCLExpression;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.List;

import lordavio.model.VOCLModelManager;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds the state shared by commands that create classifier roles: the dialog shell, the target
 * navigation expression, the location, the insertion index and what a new NavExp replaced.
 */
public abstract class AbstractCreateClassifierRoleCommand extends Command {

	protected Shell shell;
	
	protected List attributes;
	protected NavExp parent;
	protected Object navexpParent;
	protected Point loc;
	protected int position;
	/** Whether execute made the NavExp and hooked it into navexpParent; only such a one is taken out again */
	protected boolean created;
	/** The constraint's expression that the new NavExp replaced, put back by cancel and undo */
	protected VOCLExpression replaced;
	
	protected Shell getShell() { return shell; }
	protected void setShell(Shell shell) { this.shell = shell; }
	
	public void setLocation(Rectangle rec) {

		// Only the rectangle's top-left corner is kept; its size is dropped.
		this.loc = new Point(rec.x, rec.y);
	}
	
	public void setLocation(Point p) { 
		
		loc = p;
	}
	
	public void setParent(NavExp p) { 
		
		parent = p;
	}
	
	public void setNavexpParent(Object p) {
		navexpParent = p;
	}
	
	public void setPosition(int i)
	{
		position=i;	
	}

	/**
	 * Returns the declaration among <code>old</code> with the name and type, so a variable that
	 * did not change keeps its declaration, otherwise a new one.
	 */
	protected static VariableDeclaration declaration(List old, String name, String type) {
		for (Iterator it = old.iterator(); it.hasNext();) {
			VariableDeclaration v = (VariableDeclaration)it.next();
			if (v != null && name.equals(v.getVarName()) && type.equals(v.getType()))
				return v;
		}
		VariableDeclaration v = VOCLModelManager.getFactory().createVariableDeclaration();
		v.setVarName(name);
		v.setType(type);
		return v;
	}
}
