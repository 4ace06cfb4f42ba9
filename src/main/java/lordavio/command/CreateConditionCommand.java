/*
 * Lets the user build a Condition through NewConditionDialog and attach it either to a Constraint
 * whose expression is a NavExp or to a NavExp, making and inserting a new NavExp first when no
 * parent is given. execute fills the dialog with the variables declared in that NavExp, binds the
 * chosen left and right names to those declarations and records what it replaced. undo and redo
 * then swap the condition and the created NavExp in and out, and only if execute reached the end.
 */
package lordavio.command;

import VOCLModel.Attribute;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Constraint;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VOCLExpression;
import VOCLModel.VOCLModelFactory;
import VOCLModel.VariableDeclaration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import lordavio.dialogs.NewConditionDialog;
import lordavio.model.Helpers;
import lordavio.model.VOCLModelManager;

public class CreateConditionCommand extends Command {

	Shell shell;
	Condition condition;

	/**
	 * May be a Constraint, a NavExp or null; execute takes a different path for each.
	 */
	Object parent;

	/**
	 * Kept after execute so that redo can bind them again once undo has cleared them from the
	 * condition.
	 */
	VariableDeclaration left = null;
	VariableDeclaration right = null;
	private Object navexpParent;
	/**
	 * Index in navexpParent where a new NavExp is inserted; undo and redo use the same index.
	 */
	private int position;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;
	/** The NavExp that execute created at position in navexpParent, taken out again by undo */
	private NavExp created;
	/** The NavExp's condition that the new one replaced, put back by undo */
	private Condition replaced;

	private static final String label = "Condition";
	private static final String description = "Creates a Condition";


	public CreateConditionCommand(Shell shell) {
		super(label);
		this.shell = shell;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
	/**
	 * Führt die Befehle im Model aus
	 */
	public void execute() {

			if (parent instanceof Constraint) {
				if (!(((Constraint)parent).getVOCLExpression() instanceof NavExp)) {
					MessageBox box = new MessageBox(shell,SWT.ICON_WARNING);
					box.setText("Fehler beim Erstellen");
					box.setMessage("Es können Conditions nur innerhalb einer NavExp erstellt werden");
					box.open();
					return;
				}
				if (((Constraint)parent).getCondition() != null) {
					MessageBox box = new MessageBox(shell,SWT.ICON_WARNING);
					box.setText("Fehler beim erstellen einer Condition!!!");
					box.setMessage("Es existiert bereits eine Condition!\nLöschen Sie diese zuerst");
					box.open();
					return;
				}
				NewConditionDialog dialog = new NewConditionDialog(shell, SWT.NONE);
				// The check above ensures the constraint's expression is a NavExp, so this cast
				// holds.
				List variablen = collectVariablesOfNavexp((NavExp)((Constraint)parent).getVOCLExpression());
				dialog.setLinkeVariablen(variablen);
				dialog.open();
				if (dialog.isCanceled())
					return;
				VOCLModelManager.getFactory();

				// The loop does not stop at a match, so if two declarations are both named x, the
				// later one in the list becomes the left side.
				for(Iterator it = variablen.iterator(); it.hasNext();) {
					VariableDeclaration var = (VariableDeclaration)it.next();
					if(var.getVarName().equals(dialog.getLeftName())) {
						left = var;
					}
				}
				if(left != null) {
					condition.setLeft(left);
				}

				condition.setOp(dialog.getOp());
				// A non-null right type means the right side is a declared variable; otherwise the
				// right name is stored as a literal value, and right stays null.
				if(dialog.getRightType() != null) {
					for(Iterator it = variablen.iterator(); it.hasNext();) {
						VariableDeclaration var = (VariableDeclaration)it.next();
						if(var.getVarName().equals(dialog.getRightName()))
							right = var;
					}
					condition.setRight(right);
					condition.setValue("");
				}
				else {
					condition.setValue(dialog.getRightName());
				}
				((Constraint)parent).setCondition(condition);
				changed = true;
				return;
			}
			VOCLModelFactory factory = VOCLModelManager.getFactory();


			// With no parent a fresh NavExp is made, placed at position and remembered in created
			// so undo can take it out.
			if(parent==null){
				parent = created = factory.createNavExp();
				((NavExp)parent).setIndex(position);
				Helpers.addToParent((VOCLExpression) parent,navexpParent,position);
			}
			NewConditionDialog dialog = new NewConditionDialog(shell, SWT.NONE);

			List variablen = collectVariablesOfNavexp((NavExp)parent);
			dialog.setLinkeVariablen(variablen);
			dialog.open();
			if (dialog.isCanceled()){
				Helpers.removeFromParent(navexpParent, position);
				return;
				}




			for(Iterator it = variablen.iterator(); it.hasNext();) {
				VariableDeclaration var = (VariableDeclaration)it.next();
				if(var.getVarName().equals(dialog.getLeftName())) {
					left = var;
				}
			}
			if(left != null) {
				condition.setLeft(left);
			}

			condition.setOp(dialog.getOp());
			if(dialog.getRightType() != null) {
				for(Iterator it = variablen.iterator(); it.hasNext();) {
					VariableDeclaration var = (VariableDeclaration)it.next();
					if(var.getVarName().equals(dialog.getRightName()))
						right = var;
				}
				condition.setRight(right);
				condition.setValue("");
			}
			else {
				condition.setValue(dialog.getRightName());
			}
			// Stored so undo can put the NavExp's earlier condition back rather than leaving none.
			replaced = ((NavExp)parent).getCondition();
			((NavExp)parent).setCondition(condition);
			changed = true;
	}

	/**
	 * The let variable comes first, then each classifier node's attribute variables and its result
	 * variable, so the name loops in execute prefer later entries.
	 */
	private List collectVariablesOfNavexp(NavExp nav) {
		List variablen = new LinkedList();
		if(Helpers.getLetExpVariablenDeclaration(nav) != null) {
			variablen.add(Helpers.getLetExpVariablenDeclaration(nav));
		}

		for (Iterator it2 = nav.getClassifierNode().iterator(); it2.hasNext();) {
			ClassifierNode classifier = (ClassifierNode)it2.next();
			for(Iterator it3 = classifier.getAttribute().iterator(); it3.hasNext();) {
				Attribute temp = (Attribute)it3.next();
				// Attribute variables that serve as an OpKindEnum's iterator are left out, so they
				// cannot be picked for the condition.
				if(temp.getVariableDeclaration() != null && temp.getVariableDeclaration().getOpKindEnumIterator().isEmpty())
					variablen.add(temp.getVariableDeclaration());
			}
			if(classifier instanceof ClassifierRole) {
				if(((ClassifierRole)classifier).getMethod() != null) {
					Method method = ((ClassifierRole)classifier).getMethod();
					if(method.getReturns() != null)
						variablen.add(method.getReturns());
				}
			} else if(classifier instanceof ClassifierRoleSet) {
				OpKindEnum kindEnum = ((ClassifierRoleSet)classifier).getOpKindEnum();
				if(kindEnum != null) {
					VariableDeclaration callVar = kindEnum.getCallVar();
					if(callVar != null) {
						variablen.add(callVar);
					}
				}

			}
		}

		return variablen;
	}



	public void undo() {
		if (!changed) return;
		// The condition's links are cleared before it is detached; left and right themselves stay
		// set for redo.
		condition.setLeft(null);
		condition.setRight(null);
		if(parent instanceof NavExp)
			((NavExp)parent).setCondition(replaced);
		else
			((Constraint)parent).setCondition(null);
		// The condition is restored on the NavExp first and the NavExp is then taken out, so redo
		// finds it with the condition still detached.
		if (created != null)
			Helpers.removeFromParent(navexpParent, position);
	}

	public void redo() {
		if (!changed) return;
		condition.setLeft(left);
		condition.setRight(right);
		if(parent instanceof NavExp)
			((NavExp)parent).setCondition(condition);
		else
			((Constraint)parent).setCondition(condition);
		// The condition is already set on the NavExp when it is inserted back at position.
		if (created != null)
			Helpers.addToParent(created, navexpParent, position);
	}

	public void setPosition(int pos) {
		this.position = pos;

	}
	public void setNavexpParent(Object navexpParent) {
		this.navexpParent = navexpParent;
	}

}
