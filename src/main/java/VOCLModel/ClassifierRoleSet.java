package VOCLModel;

/**
 * A set of objects of a classifier, with a set operation (EMPTY, NOT_EMPTY, SIZE, SUM).
 */
public interface ClassifierRoleSet extends ClassifierNode {
	OpKindEnum getOpKindEnum();
	void setOpKindEnum(OpKindEnum value);
	String getOperationKind();
	void setOperationKind(String value);
}
