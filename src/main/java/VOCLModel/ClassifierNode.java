package VOCLModel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A node of a navigation expression: a classifier role or a classifier role set.
 */
public interface ClassifierNode extends EObject {
	NavExp getNavExp();
	String getName();
	void setName(String value);
	String getType();
	void setType(String value);
	int getX();
	void setX(int value);
	int getY();
	void setY(int value);
	VariableDeclaration getClassifierVar();
	void setClassifierVar(VariableDeclaration value);
	EList getAttribute();
	EList getAssociationEndRole();
}
