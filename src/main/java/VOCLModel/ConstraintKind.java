package VOCLModel;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of a constraint: an invariant, a precondition or a postcondition.
 */
public enum ConstraintKind implements Enumerator {
	INV_LITERAL(0, "INV"), PRE_LITERAL(1, "PRE"), POST_LITERAL(2, "POST");

	private final int value;
	private final String name;

	private ConstraintKind(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() { return value; }
	public String getName() { return name; }
	public String getLiteral() { return name; }
	public String toString() { return name; }
}
