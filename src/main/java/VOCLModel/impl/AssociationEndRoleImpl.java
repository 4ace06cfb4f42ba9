/*
 * Implements the accessors shared by source and target ends. Each one reads or writes an ecore
 * feature by its name through VOCLObjectImpl, so these strings must match VOCLModel.ecore. The
 * class is abstract, so the factory cannot create it.
 */
package VOCLModel.impl;

import VOCLModel.AssociationEndRole;
import VOCLModel.ClassifierNode;

/**
 * The implementation of {@link AssociationEndRole}.
 */
public abstract class AssociationEndRoleImpl extends VOCLObjectImpl implements AssociationEndRole {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	/**
	 * Unboxes the stored Integer, so x and y must hold non-null values or these getters throw
	 * NullPointerException.
	 */
	public int getX() { return ((Integer) get("x")).intValue(); }
	public void setX(int value) { set("x", Integer.valueOf(value)); }
	public int getY() { return ((Integer) get("y")).intValue(); }
	public void setY(int value) { set("y", Integer.valueOf(value)); }
	public ClassifierNode getClassifierNode() { return (ClassifierNode) get("classifierNode"); }
	public void setClassifierNode(ClassifierNode value) { set("classifierNode", value); }
}
