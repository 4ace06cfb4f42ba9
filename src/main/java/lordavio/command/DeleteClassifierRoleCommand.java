/*
 * Removes a classifier node from its navigation expression together with the associations that
 * touch it and the variable declarations it brought in, unless a condition of the expression or of
 * its constraint still uses one of its variables, in which case an error box is shown and nothing
 * changes. execute gathers everything to remove into fields, removeFromModel applies the removal,
 * and undo rebuilds the model from those same fields. An expression left with no nodes and no
 * condition is itself taken out of its container. setClassifierRole must be called before execute.
 */
package lordavio.command;

import VOCLModel.AssociationEndRoleSource;
import VOCLModel.AssociationEndRoleTarget;
import VOCLModel.AssociationRole;
import VOCLModel.Attribute;
import VOCLModel.ClassifierNode;
import VOCLModel.ClassifierRole;
import VOCLModel.ClassifierRoleSet;
import VOCLModel.Condition;
import VOCLModel.Method;
import VOCLModel.NavExp;
import VOCLModel.OpKindEnum;
import VOCLModel.VariableDeclaration;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import lordavio.model.Helpers;

public class DeleteClassifierRoleCommand extends Command {

	private static final String DeleteCommand_Label = "Delete ClassifierNode";
	private ClassifierNode classifierRole;
	private VariableDeclaration varDec;
	private Point loc;
	private EList params; // EList of type VariableDeclaration
	private VariableDeclaration returns;
	private VariableDeclaration iteratorVar = null;
	private List attrVars;
	private Method method;
	private NavExp parent;
	/**
	 * The expression's container, recorded when the emptied expression is removed and used by undo
	 * to reinsert it.
	 */
	private Object navexpParent;
	private int index=-1;
	/**
	 * Associations detached by deleteConnections; undo walks this list to reconnect each one.
	 */
	private List associationRoles;
	/**
	 * Maps each source end to its node for associations whose target was the deleted node, so undo
	 * can give the end back to that node.
	 */
	Hashtable sourceClassifier;
	/**
	 * Maps each target end to its node for associations whose source was the deleted node.
	 */
	Hashtable targetClassifier;
	/**
	 * Attribute declarations to drop from the expression; the let expression's declaration is
	 * never added here.
	 */
	List attributeVarDec = new LinkedList<VariableDeclaration>();
	/**
	 * Also written by checkHasCondition; for a role set with an operation, execute assigns it
	 * again from that operation.
	 */
	VariableDeclaration callVar = null;
	Shell shell;
	/** Whether execute changed the model; undo and redo do nothing otherwise */
	private boolean changed;

	public DeleteClassifierRoleCommand(Shell shell) {
		super(DeleteCommand_Label);
		this.shell = shell;
	}
	
	public String getLabel() {
		return DeleteCommand_Label;
	}
	/**
	 * For each association of the expression that ends at the node, detaches the opposite end from
	 * its own node and records it, so the other node loses the link but keeps existing.
	 */
	private void deleteConnections(ClassifierNode classifierRole){
		ListIterator li = parent.getAssociationRole().listIterator();
		while(li.hasNext()){
			AssociationRole associationRole = (AssociationRole)li.next();
			AssociationEndRoleTarget associationEndRoleTarget = associationRole.getAssociationEndRoleTarget();
			AssociationEndRoleSource associationEndRoleSource = associationRole.getAssociationEndRoleSource();
			
			ClassifierNode targetClassifierRole = associationEndRoleTarget.getClassifierNode();
			ClassifierNode sourceClassifierRole = associationEndRoleSource.getClassifierNode();
			
			if(targetClassifierRole == classifierRole){
				//needed to undo
				sourceClassifier.put(associationEndRoleSource, sourceClassifierRole);
				sourceClassifierRole.getAssociationEndRole().remove(associationEndRoleSource);
				associationRoles.add(associationRole);
			}
			if(sourceClassifierRole == classifierRole){
				//needed to undo
				targetClassifier.put(associationEndRoleTarget, targetClassifierRole);
				targetClassifierRole.getAssociationEndRole().remove(associationEndRoleTarget);
				associationRoles.add(associationRole);
			}
		}
		// Removal runs after the walk so the expression's list is not changed while its iterator
		// is in use.
		li = associationRoles.listIterator();
		while(li.hasNext()){
			parent.getAssociationRole().remove(li.next());
		}
	}

	/**
	 * Checks whether the given condition uses a variable of this classifier role.
	 */
	private boolean checkHasCondition(Condition condition) {
		// Compares by reference: the left operand, then the right, against each attribute variable
		// of the node; then the right operand against the method's return variable or the
		// operation's call variable, and the left operand against the same two. A null condition
		// gives false.
		boolean found = false;
		if (condition != null) {
			VariableDeclaration v = condition.getLeft();
			List attrList = classifierRole.getAttribute();
			if (attrList.size() > 0) {
				Iterator it = attrList.iterator();
				while (it.hasNext()) {
					Attribute attr = (Attribute) it.next();
					if (attr != null) {
						if (attr.getVariableDeclaration() == v) {
							found = true;
						}
					}
				}
			}
			v = condition.getRight();
			if (v != null) {
				if (attrList.size() > 0) {
					Iterator it = attrList.iterator();
					while (it.hasNext()) {
						Attribute attr = (Attribute) it.next();
						if (attr != null) {
							if (attr.getVariableDeclaration() == v) {
								found = true;
							}
						}
					}
				}
			}
			if(classifierRole instanceof ClassifierRole){
				//check condition with result
				Method method = ((ClassifierRole)classifierRole).getMethod();
				if (method != null) {
					VariableDeclaration result = method.getReturns();
					if (result != null) {
						if (v == result) {
							found = true;
						}
					}
				}
			}
			if (classifierRole instanceof ClassifierRoleSet) {
				OpKindEnum kindEnum = ((ClassifierRoleSet) classifierRole)
						.getOpKindEnum();
				if (kindEnum != null) {
					callVar = kindEnum.getCallVar();
					if (callVar == v) {
						found = true;
					}
				}
			}
			// Left operand against the call variable and the return variable, mirroring the checks
			// just made for the right one.
			v = condition.getLeft();
			if (classifierRole instanceof ClassifierRoleSet) {
				OpKindEnum kindEnum = ((ClassifierRoleSet) classifierRole)
						.getOpKindEnum();
				if (kindEnum != null) {
					callVar = kindEnum.getCallVar();
					if (callVar == v) {
						found = true;
					}
				}
			}
			if (classifierRole instanceof ClassifierRole) {
				//check condition with result
				Method method = ((ClassifierRole)classifierRole).getMethod();
				if (method != null) {
					VariableDeclaration result = method.getReturns();
					if (result != null) {
						if (v == result) {
							found = true;
						}
					}
				}
			}
		}
		return found;
	}
	
	public void execute() {
		boolean beenden = false;
		sourceClassifier = new Hashtable();
		targetClassifier = new Hashtable();
		associationRoles = new Vector();
		// The owner is read from the node, so the node must still be inside an expression when
		// execute runs.
		parent = classifierRole.getNavExp();
		
		// Either the expression's own condition or the enclosing constraint's condition is enough
		// to abort, before any change, leaving changed false.
		beenden =  checkHasCondition(parent.getCondition())
				|| checkHasCondition(Helpers.searchConstraint(parent).getCondition());
		
		
		if(beenden){
			MessageBox msg = new MessageBox(shell,SWT.ICON_ERROR | SWT.OK);
			msg.setText("Error");
			msg.setMessage("A variable of this ClassifierRole is used by a condition!!\nDelete this condition first and then the ClassifierRole!");
			msg.open();
			return;
		}
		// Set only after the checks pass, so undo and redo act only on a delete that went ahead.
		changed = true;
		deleteConnections(classifierRole);
		
		/*===== delete variable decalration ========*/
		varDec = classifierRole.getClassifierVar();
		/*====================================*/
			
		/*===== delete if attributes of classifierrole ========*/
		//Remove all attributes attach with this classifier role
		attrVars = classifierRole.getAttribute();
		// An attribute bound to the let expression's declaration has its reference nulled instead
		// of losing the declaration; undo finds it again by its null variable and empty value.
		if (attrVars != null) {
			Iterator it = attrVars.iterator();
			while (it.hasNext()) {
				Attribute attrs = (Attribute) it.next();
				if (attrs.getVariableDeclaration() != null) {
					/*if letexpression has attributes the attributes not in the attribute-list */
					if (attrs.getVariableDeclaration() == Helpers
							.getLetExpVariablenDeclaration(parent)) {
						attrs.setVariableDeclaration(null);
					} else {
						attributeVarDec.add(attrs.getVariableDeclaration());
					}
				}
			}
		}
		/*====================================*/
		if(classifierRole instanceof ClassifierRoleSet){
			/*=======  iterator and callVariable ===========*/
			OpKindEnum kindEnum = ((ClassifierRoleSet) classifierRole).getOpKindEnum();
			// Only a role set with an operation contributes iterator and call variables.
			if (kindEnum != null) {
				iteratorVar = kindEnum.getIteratorVar();
				callVar = kindEnum.getCallVar();
			}
			/*===================================*/
		}
		
		
		/*======= method call, parameters, result ===========*/
		if(classifierRole instanceof ClassifierRole){
			method = ((ClassifierRole)classifierRole).getMethod();
			// Return and parameters are kept so removeFromModel can strip them from the expression
			// and undo can restore them.
			if (method != null) {
				returns = method.getReturns();
				params = method.getCall();
			}
		}
		/*===================================*/
		
		removeFromModel();	
	}
	/**
	 * Applies the removals recorded by execute; redo runs deleteConnections and then this again,
	 * without rechecking conditions.
	 */
	private void removeFromModel() {
		/*===== delete variable decalration ========*/
		if(varDec != null)
			parent.getVariableDeclaration().remove(varDec);
		/*====================================*/
		
		/*===== delete classifier role ========*/
		parent.getClassifierNode().remove(classifierRole);
		/*====================================*/
		
		/*======= method call, parameters, result ===========*/
		if(method != null){
			// Parameter and return declarations leave the expression's variable list, while the
			// method stays attached to the node.
			parent.getVariableDeclaration().removeAll(params);
			parent.getVariableDeclaration().remove(returns);
		}
		/*===================================*/
		
		if (callVar != null)
			parent.getVariableDeclaration().remove(callVar);
		/*=======  iterator and callVariable ===========*/
		if (iteratorVar != null) {
			parent.getVariableDeclaration().remove(iteratorVar);
		}
		/*===================================*/
		
		/*===== delete if attributes  suits attach to classifier role ========*/
		if(attributeVarDec.size() > 0){
			parent.getVariableDeclaration().removeAll(attributeVarDec);
		}
		/*====================================*/
		/*=============== Remove navexp when empty ===============*/
		if(parent.getClassifierNode().size() == 0 && parent.getCondition() == null){
	        navexpParent = parent.eContainer();
	        Helpers.removeFromParent(navexpParent,parent.getIndex());
		
		}
		/*=================================================*/
		
	}

	public void redo() {
		if (!changed) return;
		deleteConnections(classifierRole);
		removeFromModel();	
	}

	public void setClassifierRole(ClassifierNode classifierRole) {
		this.classifierRole = classifierRole;
	}

	public void undo() {
		if (!changed) return;
		/*=============== Re-add navexp when empty ===============*/
		if(parent.getClassifierNode().size() == 0){
			Helpers.addToParent(parent,navexpParent,parent.getIndex());
		}
		/*=================================================*/
		
		Iterator it = classifierRole.getAttribute().iterator();
		Attribute attr;
		while(it.hasNext()){
			attr = (Attribute)it.next();
			if(attr.getVariableDeclaration() == null && attr.getValue().equals(""))
				attr.setVariableDeclaration(Helpers.getLetExpVariablenDeclaration(parent));
		}
		
		// For each removed association the far end is looked up in the map filled by
		// deleteConnections and re-added to its node, then the association rejoins the expression.
		ListIterator li = associationRoles.listIterator();
		//bleibt im System erhalten deshalb muss ich die ganze Verbindung wieder aufbauen
		while (li.hasNext()) {
			AssociationRole associationRole = (AssociationRole)li.next();
			AssociationEndRoleSource sourceRole = associationRole.getAssociationEndRoleSource();
			AssociationEndRoleTarget targetRole = associationRole.getAssociationEndRoleTarget();
			
			ClassifierNode sourceNode = sourceRole.getClassifierNode();
			ClassifierNode targetNode = targetRole.getClassifierNode();
			
			if (targetNode == classifierRole) {
					sourceNode = (ClassifierNode) sourceClassifier.get(sourceRole);
					sourceNode.getAssociationEndRole().add(sourceRole);
			} 
			if (sourceNode == classifierRole) {
					targetNode = (ClassifierNode) targetClassifier.get(targetRole);
					targetNode.getAssociationEndRole().add(targetRole);
			}
			//wieder in das Klassendiagramm aufnehmen
			parent.getAssociationRole().add(associationRole);
		}
		/*========= add variable declaration ==========*/
		if(varDec != null){
			parent.getVariableDeclaration().add(varDec);
		}
		/*====================================*/
		/*===== add classifier role ========*/
		parent.getClassifierNode().add(classifierRole);
		/*====================================*/
		
		
		/*======= method call, parameters, result ===========*/
		if(method != null){
			((ClassifierRole)classifierRole).setMethod(method); 
			// The method, its return and its call list are set back on the node before the
			// parameter and return declarations rejoin the expression.
			method.setReturns(returns); 
			method.getCall().addAll(params);
			parent.getVariableDeclaration().addAll(params);
			if (returns != null)
				parent.getVariableDeclaration().add(returns);
		}
		/*===================================*/
		
		/*=======  iterator and callVariable ===========*/
		if(attributeVarDec.size() > 0)
			parent.getVariableDeclaration().addAll(attributeVarDec);
		// Declarations are appended, so their order in the expression's list may differ from
		// before the delete.
		if (callVar != null)
			parent.getVariableDeclaration().add(callVar);
		if(iteratorVar != null){
			parent.getVariableDeclaration().add(iteratorVar);
		}
		/*===================================*/
	}
}
