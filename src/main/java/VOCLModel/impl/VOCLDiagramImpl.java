/*
 * Implements the diagram root, whose constraint feature is a live list, so changes to the list
 * change the diagram.
 */
package VOCLModel.impl;

import VOCLModel.VOCLDiagram;

import org.eclipse.emf.common.util.EList;

/**
 * The implementation of {@link VOCLDiagram}.
 */
public class VOCLDiagramImpl extends VOCLObjectImpl implements VOCLDiagram {
	public EList getConstraint() { return (EList) get("constraint"); }
}
