/*
 * Counter handing out consecutive ints from a chosen start.
 */
package leigh.mecha.util;

public class SimpleSequence implements Sequence {
	private int value = 0;
	public SimpleSequence() {
	}

	public SimpleSequence(int startValue) {
		this.value = startValue;
	}

	public int getNext() {
		// Returns the current value before incrementing, so new SimpleSequence(5) yields 5, 6, 7,
		// and the default constructor starts at 0.
		int result = value;
		value++;
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("SimpleSequence");
		sb.append("{value=").append(value);
		sb.append('}');
		return sb.toString();
	}
}
