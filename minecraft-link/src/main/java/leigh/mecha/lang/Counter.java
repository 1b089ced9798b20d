/*
 * Tallies how often each object is counted, in a hash map where an object starts at one on first
 * sight. getCounts returns a new map ordered from highest to lowest count, while print and
 * toString show the raw map in hash order.
 */
package leigh.mecha.lang;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import leigh.mecha.log.MechaLogger;

public class Counter<T> {
	private final HashMap<T, Integer> counts = new HashMap<>();

	public void count(T obj) {
		Integer x = counts.get(obj);
		if (x == null)
			x = 0;
		counts.put(obj, x+1);
	}

	public void count(List<T> objs) {
		for (T obj : objs)
			count(obj);
	}

	public HashMap<T, Integer> sortByValue(final HashMap<T, Integer> hm) {
		List<HashMap.Entry<T, Integer>> list = new LinkedList<>(hm.entrySet());
		// Sorts ascending by count, then reverses, and the LinkedHashMap below keeps that order:
		// {a=2, b=5, c=1} becomes b=5, a=2, c=1.
		Collections.sort(list, Comparator.comparing(HashMap.Entry::getValue));
		Collections.reverse(list);

		HashMap<T, Integer> temp = new LinkedHashMap<>();
		for (HashMap.Entry<T, Integer> entry : list)
			temp.put(entry.getKey(), entry.getValue());
		return temp;
	}

	public HashMap<T, Integer> getCounts() {
		return sortByValue(counts);
	}

	public void print(MechaLogger log) {
		for (HashMap.Entry<T, Integer> entry : counts.entrySet())
			log.info("Count: {} {}", entry.getKey(), entry.getValue());
	}

	@Override
	public String toString() {
		return "Counter{" +
				"counts=" + counts +
				'}';
	}
}
