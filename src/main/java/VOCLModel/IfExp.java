/*
 * Types an if-then-else expression as three VOCLExpression parts: condition, then branch and else
 * branch.
 */
package VOCLModel;

/**
 * An if-then-else expression.
 */
public interface IfExp extends VOCLExpression {
	VOCLExpression getIfCondition();
	void setIfCondition(VOCLExpression value);
	VOCLExpression getThenExp();
	void setThenExp(VOCLExpression value);
	VOCLExpression getElseExp();
	void setElseExp(VOCLExpression value);
}
