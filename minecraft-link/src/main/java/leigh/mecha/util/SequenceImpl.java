/*
 * Counter that increments before returning, so the first getNext gives 1.
 */
package leigh.mecha.util;

public class SequenceImpl implements Sequence {
	int value = 0;
	public int getNext() {
		value++;
		return value;
	}
}
