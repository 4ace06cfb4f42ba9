/*
 * Detaches a condition from the navigation expression or constraint that holds it, clearing both
 * operands and keeping them so undo can put them back. If the holder is an expression with no
 * classifier nodes, that expression also leaves its container. setCondition must be called while
 * the condition is still contained, since it reads the owner and the owner's container then.
 */
package lordavio.command;

import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.NavExp;
import VOCLModel.VOCLExpression;
import VOCLModel.VariableDeclaration;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

import lordavio.model.Helpers;

public class DeleteConditionCommand extends Command{

	Condition condition;
	VariableDeclaration left;
	VariableDeclaration right = null;
	EObject parent;
	EObject container;

	public void execute() {
		left = condition.getLeft(); //speichere das erste Element im Condition
		if(condition.getRight() != null) //es gibt den 2. Operanden
			right = condition.getRight();
		//Condition selbst löschen
		
		condition.setLeft(null);
		condition.setRight(null);
		
		if(parent instanceof NavExp){
			((NavExp)parent).setCondition(null);
			// Removal uses the index stored on the expression, which undo reuses to reinsert it at
			// the same slot.
			if(((NavExp)parent).getClassifierNode().size() <= 0)
				Helpers.removeFromParent(container,((NavExp)parent).getIndex());
		}
		
		/*vielleicht für Constraints notwendig*/
		else
			((Constraint)parent).setCondition(null);
	}
	
	public void setCondition(Condition c){
		condition = c;
		parent = condition.eContainer();
		container = parent.eContainer();
	}

	

	public void undo() {
		condition.setLeft(left); //1. Element zurücksetzen
		if(parent instanceof VOCLExpression){
			((NavExp)parent).setCondition(condition);
			if(((NavExp)parent).getClassifierNode().size() <= 0)
				Helpers.addToParent((NavExp)parent, container, ((NavExp)parent).getIndex());
		}
		else
			((Constraint)parent).setCondition(condition); //Condition für Constraint setzen
		if(right != null)
			condition.setRight(right); //und zweites element
	}

	
	/**
	 * Redo reruns execute, which reads the operands again from the condition undo restored.
	 */
	public void redo() {
		execute();
	}

}
