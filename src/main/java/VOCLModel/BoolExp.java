package VOCLModel;

/**
 * Two expressions joined by or, xor or implies.
 */
public interface BoolExp extends VOCLExpression {
	VOCLExpression getFirstOp();
	void setFirstOp(VOCLExpression value);
	VOCLExpression getSecondOp();
	void setSecondOp(VOCLExpression value);
	BoolExpKind getKind();
	void setKind(BoolExpKind value);
	boolean isIsVertical();
	void setIsVertical(boolean value);
}
