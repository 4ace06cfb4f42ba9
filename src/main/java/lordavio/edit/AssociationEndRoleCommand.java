/*
 * An undoable rename of an end role: execute saves the current name before setting the new one,
 * and undo puts the saved name back.
 */
package lordavio.edit;

import VOCLModel.AssociationEndRole;

import org.eclipse.gef.commands.Command;

/**
 * Renames an association end role; undo restores the old name.
 */
public class AssociationEndRoleCommand extends Command {

	private AssociationEndRole role;
	private String name;
	private String oldName;

	public AssociationEndRoleCommand(AssociationEndRole role, String name) {
		this.role = role;
		this.name = name;
	}

	public void execute() {
		oldName = role.getName();
		role.setName(name);
	}

	public void undo() {
		role.setName(oldName);
	}
}
