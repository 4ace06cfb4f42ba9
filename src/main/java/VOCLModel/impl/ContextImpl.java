/*
 * Implements a constraint context with a name, a type and a live list of variable declarations.
 * The isClassifier feature can only be written here, because no getter is declared.
 */
package VOCLModel.impl;

import VOCLModel.Context;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link Context}.
 */
public class ContextImpl extends VOCLObjectImpl implements Context {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public String getType() { return (String) get("type"); }
	public void setType(String value) { set("type", value); }
	public void setIsClassifier(boolean value) { set("isClassifier", Boolean.valueOf(value)); }
	public EList getVariableDeclaration() { return (EList) get("variableDeclaration"); }
}
