/*
 * Groups sets of values under string keys, creating the map and each set only when getOrCreateSet
 * first needs them; getSet returns null until then.
 */
package leigh.mecha.lang;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MapOfSets<E> {
	private HashMap<String, Set<E>> stack;

	public Set<E> getSet(String eventType) {
		if (stack == null)
			return null;
		return stack.get(eventType);
	}

	public Set<E> getOrCreateSet(String eventType) {
		if (stack == null)
			stack = new HashMap<>();
		return stack.computeIfAbsent(eventType, k->new HashSet<>());
	}
}
