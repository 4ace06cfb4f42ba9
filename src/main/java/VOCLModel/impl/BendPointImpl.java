/*
 * Exposes the h and w lists of a bend point as the live lists that eGet returns.
 */
package VOCLModel.impl;

import VOCLModel.BendPoint;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link BendPoint}.
 */
public class BendPointImpl extends VOCLObjectImpl implements BendPoint {
	public EList getH() { return (EList) get("h"); }
	public EList getW() { return (EList) get("w"); }
}
