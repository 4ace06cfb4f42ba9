/*
 * Links two classifier nodes of the same navigation expression with an association role once the
 * user confirms a CreateAssociationRole dialog. Execute adds the prepared link to the source's
 * NavExp, names it from both nodes and gives it new source and target end roles tied to the nodes.
 * The source, target, link and shell must be set before execute. The changed flag and the stored
 * end roles let undo and redo take out and put back what execute made.
 */
package lordavio.command;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.ClassifierNode;
import VOCLModel.NavExp;
import VOCLModel.VOCLModelFactory;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.CreateAssociationRole;
import lordavio.model.VOCLModelManager;

/**
 * Command to connect two existing classifiers with an existing link and
 * create its source and target association end roles.
 */
public class AssociationRoleConnectionCommand extends Command
{
	/**
	 * Returned by getLabel, while label is the name handed to the Command constructor.
	 */
	private static final String description = "Connects Classifiers";	
	private static final String label = "AssociationRole";           
	protected AssociationRole link;                 
	protected NavExp parent;               
	protected ClassifierNode source;               
	protected ClassifierNode target;               
	protected AssociationEndRoleSource s;
	protected AssociationEndRoleTarget t;
	protected Shell shell;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	protected boolean changed;

	/**
	 * Constructor for AssociationRoleConnectionCommand.
	 */
	public AssociationRoleConnectionCommand()
	{
		super(label);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute()
	{
		if (source == null || target == null || link == null)
		{
			return false;
		}
		if (source == target)
		{
			return false;
		}
		// Both ends must belong to one NavExp, since the link is added to the source's expression
		// only.
		if (source.getNavExp() != target.getNavExp()) return false;
		return true;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute()
	{
		CreateAssociationRole d = new CreateAssociationRole(shell,SWT.NONE);
		  d.setSource(source);
		  d.setTarget(target);
		  d.open();
		// A cancelled dialog leaves changed false, so undo and redo do nothing.
		if (d.isCancelled()) return;

		NavExp navExp = source.getNavExp();
		setParent(navExp);	
		link.setNavExp(navExp);
		// For example, a source named Person and a target named Car give the name Person-->Car.
		link.setName(source.getName() + "-->" + target.getName());	
		parent.getAssociationRole().add(link);	
		VOCLModelFactory mfc = VOCLModelManager.getFactory();
		 s =  mfc.createAssociationEndRoleSource();
		 t = mfc.createAssociationEndRoleTarget();
		link.setAssociationEndRoleSource(s);
		link.setAssociationEndRoleTarget(t);
		// Only the target end gets a name: the dialog's target name in lower case, so Car becomes
		// car. The source end's name is the empty string.
		t.setName((d.getTargetName()).toLowerCase());
		s.setName("");
		s.setClassifierNode(source);
		t.setClassifierNode(target);
		changed = true;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#getLabel()
	 */
	public String getLabel()
	{
		return description;
	}
	
	public AssociationRole getLink() {
		return link;
	}

	public NavExp getParent() {
		return parent;
	}

	public ClassifierNode getSource() {
		return source;
	}

	public ClassifierNode getTarget() {
		return target;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo()
	{
		if (!changed) return;
		// Redo puts back the same end roles and link that execute made, without showing the dialog
		// again.
		source.getAssociationEndRole().add(s); 
		target.getAssociationEndRole().add(t);			
		getParent().getAssociationRole().add(link);
	}
	
	/**
	 * @param newLink
	 */
	public void setAssociationRole(AssociationRole newLink)
	{
		link = newLink;
	}

	/**
	 * @param exp
	 */
	public void setParent(NavExp exp)
	{
		parent = exp;
	}

	/**
	 * @param newSource
	 */
	public void setSource(ClassifierNode newSource)
	{
		source = newSource;
	}

	/**
	 * @param newTarget
	 */
	public void setTarget(ClassifierNode newTarget)
	{
		target = newTarget;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo()
	{
		if (!changed) return;
		source.getAssociationEndRole().remove(s); 
		target.getAssociationEndRole().remove(t);			
		getParent().getAssociationRole().remove(link);
	}

	protected Shell getShell() { return shell; }
	
	public void setShell (Shell shell) {
		this.shell = shell;
	}
}
