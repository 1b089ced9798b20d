/*
 * Checked exception that must be created with a message string.
 */
package leigh.mecha.lang;

public class LossOfPrecisionConversionException extends Exception {
	private static final long serialVersionUID = 152193103290342824L;
	
	public LossOfPrecisionConversionException(String s) { super(s); }
}
