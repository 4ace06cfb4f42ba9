package VOCLModel;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The operator of a boolean expression; it prints as "or", "xor" or "implies".
 */
public enum BoolExpKind implements Enumerator {
	OR_LITERAL(0, "OR", "or"), XOR_LITERAL(1, "XOR", "xor"), IMPLIES_LITERAL(2, "IMPLIES", "implies");

	private final int value;
	private final String name;
	private final String literal;

	private BoolExpKind(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() { return value; }
	public String getName() { return name; }
	public String getLiteral() { return literal; }
	public String toString() { return literal; }
}
