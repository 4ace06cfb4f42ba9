package lordavio.command;

import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.VOCLExpression;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;

import lordavio.model.Helpers;

public class DeleteVOCLExp extends Command {

	private VOCLExpression voclexpression;
	private EObject parent;
	private Constraint constraint;
	/** The constraint's condition, if it uses the expression's variables and was removed with it */
	private Condition condition;
	
	/**
	 * The container is captured here because it is no longer reachable through eContainer once the
	 * expression is removed.
	 */
	public void setVoclexpression(VOCLExpression expression){
		voclexpression = expression;
		parent = voclexpression.eContainer();
		constraint = Helpers.searchConstraint(voclexpression);
	}		

	public void execute() {
		// Removal uses the expression's stored index, which must match its slot in the parent.
		Helpers.removeFromParent(parent,voclexpression.getIndex());
		// The constraint's condition goes with the expression whose variables it uses.
		Condition c = constraint.getCondition();
		if (c != null && (EcoreUtil.isAncestor(voclexpression, c.getLeft()) || EcoreUtil.isAncestor(voclexpression, c.getRight()))) {
			condition = c;
			constraint.setCondition(null);
		}
	}

	public void undo() {
		Helpers.addToParent(voclexpression,parent,voclexpression.getIndex());
		if (condition != null)
			constraint.setCondition(condition);
	}

	
	public void redo() {
		execute();
	}
}
