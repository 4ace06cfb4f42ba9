/*
 * Stores two variable references, callVar and iteratorVar, as named features of an ordinary model
 * object that the factory creates; it is not an enum constant.
 */
package VOCLModel.impl;

import VOCLModel.OpKindEnum;
import VOCLModel.VariableDeclaration;

/**
 * The implementation of {@link OpKindEnum}.
 */
public class OpKindEnumImpl extends VOCLObjectImpl implements OpKindEnum {
	public VariableDeclaration getCallVar() { return (VariableDeclaration) get("callVar"); }
	public void setCallVar(VariableDeclaration value) { set("callVar", value); }
	public VariableDeclaration getIteratorVar() { return (VariableDeclaration) get("iteratorVar"); }
	public void setIteratorVar(VariableDeclaration value) { set("iteratorVar", value); }
}
