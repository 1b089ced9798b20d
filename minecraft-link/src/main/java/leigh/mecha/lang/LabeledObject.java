/*
 * Object that exposes a string label through one getter.
 */
package leigh.mecha.lang;

public interface LabeledObject {
	String getLabel();
}
