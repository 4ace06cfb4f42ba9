package VOCLModel;

/**
 * A let expression: a variable defined by one expression and used in another.
 */
public interface LetExp extends VOCLExpression {
	VariableDeclaration getVariableDeclaration();
	void setVariableDeclaration(VariableDeclaration value);
	VOCLExpression getDef();
	void setDef(VOCLExpression value);
	VOCLExpression getInExp();
	void setInExp(VOCLExpression value);
	boolean isIsVertical();
	void setIsVertical(boolean value);
}
