/*
 * Implements a variable with varName and type strings and an opKindEnumIterator list, which eGet
 * returns live. All features are reached by name through VOCLObjectImpl.
 */
package VOCLModel.impl;

import VOCLModel.VariableDeclaration;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link VariableDeclaration}.
 */
public class VariableDeclarationImpl extends VOCLObjectImpl implements VariableDeclaration {
	public String getVarName() { return (String) get("varName"); }
	public void setVarName(String value) { set("varName", value); }
	public String getType() { return (String) get("type"); }
	public void setType(String value) { set("type", value); }
	public EList getOpKindEnumIterator() { return (EList) get("opKindEnumIterator"); }
}
