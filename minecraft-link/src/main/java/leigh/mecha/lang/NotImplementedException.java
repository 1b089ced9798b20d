/*
 * Unchecked exception with no message, usable without a throws clause.
 */
package leigh.mecha.lang;

public class NotImplementedException extends RuntimeException {
}
