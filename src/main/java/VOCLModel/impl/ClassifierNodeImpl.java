/*
 * Implements the features shared by classifier roles and role sets: name, type, position,
 * classifier variable, and the attribute and association-end lists. The class is abstract, so the
 * factory creates only ClassifierRoleImpl and ClassifierRoleSetImpl objects.
 */
package VOCLModel.impl;

import VOCLModel.ClassifierNode;
import VOCLModel.NavExp;
import VOCLModel.VariableDeclaration;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link ClassifierNode}.
 */
public abstract class ClassifierNodeImpl extends VOCLObjectImpl implements ClassifierNode {
	/**
	 * Read-only here: no setter is declared, so navExp is changed only by other code.
	 */
	public NavExp getNavExp() { return (NavExp) get("navExp"); }
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public String getType() { return (String) get("type"); }
	public void setType(String value) { set("type", value); }
	/**
	 * Unboxes the stored Integer, so a null x or y makes these getters throw NullPointerException.
	 */
	public int getX() { return ((Integer) get("x")).intValue(); }
	public void setX(int value) { set("x", Integer.valueOf(value)); }
	public int getY() { return ((Integer) get("y")).intValue(); }
	public void setY(int value) { set("y", Integer.valueOf(value)); }
	public VariableDeclaration getClassifierVar() { return (VariableDeclaration) get("classifierVar"); }
	public void setClassifierVar(VariableDeclaration value) { set("classifierVar", value); }
	/**
	 * Both lists are the live lists that eGet returns, so changes to them change the node.
	 */
	public EList getAttribute() { return (EList) get("attribute"); }
	public EList getAssociationEndRole() { return (EList) get("associationEndRole"); }
}
