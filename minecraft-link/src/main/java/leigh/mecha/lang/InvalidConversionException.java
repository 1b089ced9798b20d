/*
 * Checked exception that can be built empty, with a message, or wrapping another exception.
 */
package leigh.mecha.lang;

public class InvalidConversionException extends Exception {
	private static final long serialVersionUID = 2L;

	public InvalidConversionException() { }
	public InvalidConversionException(String s) { super(s); }
	public InvalidConversionException(Exception e) { super(e); }
}
