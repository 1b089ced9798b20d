/*
 * Checked exception with no message or cause of its own.
 */
package leigh.mecha.lang;

public class IntrospectionException extends Exception {
	private static final long serialVersionUID = 1L;
}
