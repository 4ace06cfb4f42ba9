/*
 * Adds the method feature, which is read and written by name like the features inherited from
 * ClassifierNodeImpl.
 */
package VOCLModel.impl;

import VOCLModel.ClassifierRole;
import VOCLModel.Method;

/**
 * The implementation of {@link ClassifierRole}.
 */
public class ClassifierRoleImpl extends ClassifierNodeImpl implements ClassifierRole {
	public Method getMethod() { return (Method) get("method"); }
	public void setMethod(Method value) { set("method", value); }
}
