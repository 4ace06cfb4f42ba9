package VOCLModel;

import org.eclipse.emf.common.util.EList;

/**
 * A navigation expression: classifier roles linked by association roles, with their variables and a condition.
 */
public interface NavExp extends VOCLExpression {
	EList getClassifierNode();
	EList getVariableDeclaration();
	EList getAssociationRole();
	Condition getCondition();
	void setCondition(Condition value);
}
