/*
 * Checked exception with only a default constructor and no message.
 */
package leigh.mecha.lang;

public class NullPrimitiveException extends Exception {
	private static final long serialVersionUID = 1L;
}
