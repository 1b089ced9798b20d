/*
 * Compares with a list of comparators in turn and returns the first nonzero result, so later
 * comparators only break ties; with none, all objects compare equal.
 */
package leigh.mecha.lang;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MultiComparator <T> implements Comparator<T>, Serializable {
	private ArrayList<Comparator<T>> comparators = new ArrayList<>();

	public MultiComparator() { }

	public MultiComparator(List<Comparator<T>> comparators) {
		this.comparators.addAll(comparators);
	}

	public void add(Comparator<T> c) {
		comparators.add(c);
	}

	public int compare(T o1, T o2) {
		for (Comparator<T> c : comparators) {
			int result = c.compare(o1, o2);
			if (result != 0)
				return result;
		}
		return 0;
	}
}
