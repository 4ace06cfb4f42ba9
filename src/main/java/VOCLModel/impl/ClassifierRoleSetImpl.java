/*
 * Adds a set operation to a classifier node. The opKindEnum object holds its call and iterator
 * variables, and operationKind is a separate string feature.
 */
package VOCLModel.impl;

import VOCLModel.ClassifierRoleSet;
import VOCLModel.OpKindEnum;

/**
 * The implementation of {@link ClassifierRoleSet}.
 */
public class ClassifierRoleSetImpl extends ClassifierNodeImpl implements ClassifierRoleSet {
	public OpKindEnum getOpKindEnum() { return (OpKindEnum) get("opKindEnum"); }
	public void setOpKindEnum(OpKindEnum value) { set("opKindEnum", value); }
	public String getOperationKind() { return (String) get("operationKind"); }
	public void setOperationKind(String value) { set("operationKind", value); }
}
