package VOCLModel;

import org.eclipse.emf.ecore.EObject;

/**
 * An OCL constraint (invariant, pre- or postcondition) with its context, its expression and a condition.
 */
public interface Constraint extends EObject {
	String getName();
	void setName(String value);
	ConstraintKind getKind();
	void setKind(ConstraintKind value);
	Context getConstraintContext();
	void setConstraintContext(Context value);
	VOCLExpression getVOCLExpression();
	void setVOCLExpression(VOCLExpression value);
	Condition getCondition();
	void setCondition(Condition value);
	int getX();
	void setX(int value);
	int getY();
	void setY(int value);
	int getWidth();
	void setWidth(int value);
	int getHeight();
	void setHeight(int value);
	VOCLDiagram getVOCLDiagram();
}
