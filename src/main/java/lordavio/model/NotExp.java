/*
 * Declares an empty model class with no fields, state or behavior.
 */
package lordavio.model;

public class NotExp {
}
