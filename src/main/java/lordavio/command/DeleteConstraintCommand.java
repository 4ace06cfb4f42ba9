/*
 * Removes a constraint from its diagram and adds it back on undo; the diagram is read from the
 * constraint during execute, so undo needs a prior execute.
 */
package lordavio.command;

import VOCLModel.Constraint;
import VOCLModel.VOCLDiagram;
import VOCLModel.VariableDeclaration;

import org.eclipse.gef.commands.Command;

public class DeleteConstraintCommand extends Command {

	private static final String DeleteCommand_Label = "DeleteConstraintCommand";
	private Constraint constraint;

	private VariableDeclaration varDec;

	private VOCLDiagram diagram;

	public DeleteConstraintCommand() {
		super(DeleteCommand_Label);

	}

	public void execute() {

		diagram = constraint.getVOCLDiagram();
		diagram.getConstraint().remove(constraint);

	}

	public void redo() {
		execute();
	}


	public void setConstraint(Constraint constraint) {
		this.constraint = constraint;
	}

	public void undo() {
		// The constraint is appended, so it may return at a different position in the list.
		diagram.getConstraint().add(constraint);
		
	}

}
