/*
 * Checked exception carrying no message or cause; only the default constructor exists.
 */
package leigh.mecha.lang;

public class InvalidArgumentException extends Exception {
	private static final long serialVersionUID = 1L;
}
