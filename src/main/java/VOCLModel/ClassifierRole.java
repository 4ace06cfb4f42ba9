package VOCLModel;

/**
 * A single object of a classifier, with an optional method call.
 */
public interface ClassifierRole extends ClassifierNode {
	Method getMethod();
	void setMethod(Method value);
}
