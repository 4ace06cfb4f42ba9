/*
 * Implements a method call with its name, a returns link to the variable that takes its result,
 * and the call list, which eGet returns live.
 */
package VOCLModel.impl;

import VOCLModel.Method;
import VOCLModel.VariableDeclaration;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link Method}.
 */
public class MethodImpl extends VOCLObjectImpl implements Method {
	public String getName() { return (String) get("name"); }
	public void setName(String value) { set("name", value); }
	public VariableDeclaration getReturns() { return (VariableDeclaration) get("returns"); }
	public void setReturns(VariableDeclaration value) { set("returns", value); }
	public EList getCall() { return (EList) get("call"); }
}
