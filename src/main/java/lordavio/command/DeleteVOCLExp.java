package lordavio.command;

import VOCLModel.VOCLExpression;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

import lordavio.model.Helpers;

public class DeleteVOCLExp extends Command {

	private VOCLExpression voclexpression;
	private EObject parent;
	
	/**
	 * The container is captured here because it is no longer reachable through eContainer once the
	 * expression is removed.
	 */
	public void setVoclexpression(VOCLExpression expression){
		voclexpression = expression;
		parent = voclexpression.eContainer();
	}		

	public void execute() {
		// Removal uses the expression's stored index, which must match its slot in the parent.
		Helpers.removeFromParent(parent,voclexpression.getIndex());
	}

	public void undo() {
		Helpers.addToParent(voclexpression,parent,voclexpression.getIndex());
	}

	
	public void redo() {
		execute();
	}
}
