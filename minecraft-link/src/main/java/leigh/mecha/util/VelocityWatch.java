package leigh.mecha.util;

import java.util.HashMap;

/**
 * Counts the events it is told of, per event.
 */
public class VelocityWatch {
	private final HashMap<String, Long> counts = new HashMap<>();

	public synchronized void event(String evt) {
		counts.merge(evt, 1L, Long::sum);
	}

	@Override
	public synchronized String toString() {
		return "VelocityWatch{" +
				"counts=" + counts +
				'}';
	}
}
