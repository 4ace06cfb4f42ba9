/*
 * Detaches an association role from the classifier nodes at both of its ends and from the
 * navigation expression that owns it. The ends and nodes are kept in fields so undo can reattach
 * everything.
 */
package lordavio.command;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.ClassifierNode;
import VOCLModel.NavExp;

import org.eclipse.gef.commands.Command;

/**
 * <!-- begin-model-doc -->
 * Zum Löschen an Associationsrollen
 * <!-- end-model-doc -->
 */
public class DeleteAssociationRoleCommand extends Command {

	private AssociationRole associationRole; //තමන් owns කරන් ඉන්න associationrole එක
	private AssociationEndRoleSource endRoleSource;
	private AssociationEndRoleTarget endRoleTarget;
	private ClassifierNode source,target;
	
	private NavExp parent;

	/**
	 * @param associationRole 
	 */
	public DeleteAssociationRoleCommand(AssociationRole associationRole) {
		this.associationRole = associationRole;
	    // The owner is read here, while the role is still contained, because execute takes the
	    // role out of that owner's list.
	    parent = associationRole.getNavExp();		
	}

	public void execute() {
		
		//source සහ target ව්‍යාන විගන associationroles
		endRoleSource = associationRole.getAssociationEndRoleSource();
		endRoleTarget = associationRole.getAssociationEndRoleTarget();
		
//		 associationRole core attributes
		source = endRoleSource.getClassifierNode();
		target = endRoleTarget.getClassifierNode();
		
		source.getAssociationEndRole().remove(endRoleSource);
		target.getAssociationEndRole().remove(endRoleTarget);
		parent.getAssociationRole().remove(associationRole);
	}

	/**
	 * Depends on execute having filled the end and node fields; ends and role are appended, so
	 * their list positions may differ from before.
	 */
	public void undo() {
		source.getAssociationEndRole().add(endRoleSource);
		target.getAssociationEndRole().add(endRoleTarget);
		parent.getAssociationRole().add(associationRole);

	}

}
