/*
 * Collects the shared constants for expressions: numeric data type codes with their display names,
 * constraint kinds, comparison operators, boolean connectives and set query keywords.
 */
package lordavio.model;

public interface NavExpConstants {
	//data types
	public final static int TYPE_INTEGER = 0;
	public final static String TYPE_INTEGER_AS_STRING = "Integer";
	public final static int TYPE_STRING = 1;
	public final static String TYPE_STRING_AS_STRING = "String";
	public final static int TYPE_BOOLEAN = 2;
	public final static String TYPE_BOOLEAN_AS_STRING = "Boolean";
	public final static int TYPE_FLOAT = 3;
	public final static String TYPE_FLOAT_AS_STRING = "Float";
	
	/**
	 * Order matters here, because each TYPE_ code is the index of its name, so TYPES[TYPE_FLOAT]
	 * gives "Float".
	 */
	public final static String[] TYPES = {
		TYPE_INTEGER_AS_STRING,
		TYPE_STRING_AS_STRING,
		TYPE_BOOLEAN_AS_STRING,
		TYPE_FLOAT_AS_STRING,
		};
	//constraint types
	public final static String[] CONSTRAINT_TYPES ={
		"INV",
		"PRE",
		"POST"
	};
	public final static String[] CONSTRAINT_OP_TYPES = {"<","<=","=",">",">="};
	public final static String EMPTY = "EMPTY";
	public final static String NOT_EMPTY= "NOT_EMPTY";
	public final static String SIZE = "SIZE";
	public final static String SUM = "SUM";
	public final static String OR = "or";
	public final static String XOR ="xor";
	public final static String IMPLIES ="implies";
	/**
	 * Built from the string constants above, so renaming a constant also changes its entry in
	 * these arrays.
	 */
	public final static String[] BOOL_OPERATORS ={OR,XOR,IMPLIES};
	public final static String[] CLASSIFIER_SET_TYPES ={EMPTY,NOT_EMPTY,SIZE,SUM};
	
}
