package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * An end of an association role, at a classifier node, with its label and the label position.
 */
public interface AssociationEndRole extends EObject {
	String getName();
	void setName(String value);
	int getX();
	void setX(int value);
	int getY();
	void setY(int value);
	ClassifierNode getClassifierNode();
	void setClassifierNode(ClassifierNode value);
}
