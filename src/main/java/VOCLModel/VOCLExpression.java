package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * A visual expression: a navigation, boolean, if or let expression.
 */
public interface VOCLExpression extends EObject {
	int getIndex();
	void setIndex(int value);
	boolean isIsNegated();
	void setIsNegated(boolean value);
}
