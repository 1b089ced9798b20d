package leigh.eo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import leigh.eo.util.EOFilteringIterator;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class EOLoop implements Serializable, Iterable<EO> {

	private static final long serialVersionUID = 1960993024123977523L;

	private static final MechaLogger logger = MechaLoggerFactory.getLogger(EOLoop.class);

	/**
	 * Null until the first add, iterator or list constructor. size, get, remove(int) and clear
	 * handle that case. sort, indexOf, set, onlyContains, removeAfter and the move methods need
	 * storage to exist first.
	 */
	private ArrayList<EO> array;

	/**
	 * Tracks the edits on the EOs inside this loop.
	 */
	private transient EditTracker editTracker;

	/**
	 * Copies the list without tracker events; the EOs keep their own trackers.
	 */
	public EOLoop(List<EO> eos) {
		allocateStorage();
		array.addAll(eos);
	}

	public EOLoop() {
	}

	public static MechaLogger getLogger() {
		return logger;
	}

	public EOLoop clear() {
		if(array != null) {
			array.clear();
		}
		return this;
	}

	public EditTracker getEditTracker() {
		return editTracker;
	}

	public void setEditTracker(EditTracker editTracker) {
		this.editTracker = editTracker;
		if(array != null) {
			for(EO eo : array) {
				eo.setEditTracker(editTracker);
			}
		}
	}

	/**
	 * For each EO in the loop, iterate until the first object where EO.key == value. Returns the EO or null.
	 */
	public EO findFirst(String key, Serializable value) {
		if(array != null) {
			for(EO eo : array) {
				Serializable s = eo.getValue(key);
				if(s != null && s.equals(value)) {
					return eo;
				}
			}
		}

		return null;
	}

	/**
	 * The EO's of the Loop are shared, the Loop itself is cloned.
	 */
	@Override
	public EOLoop clone() {
		EOLoop l = new EOLoop();
		l.setEditTracker(editTracker);
		if(this.array != null) {
			l.addAll(this.array);
		}
		return l;
	}

	public void sort(Comparator<EO> comparator) {
		array.sort(comparator);
	}

	private void allocateStorage() {
		if(array == null) {
			array = new ArrayList<>();
		}
	}

	public int indexOf(Object o) {
		return array.indexOf(o);
	}

	/**
	 * Iterate over the contained entities. If any are different, returns false.
	 */
	public boolean onlyContains(String apiName) {
		// An empty loop returns true.
		for(EO eo : array) {
			if(! eo.isType(apiName)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Only returns objects matching type.
	 */
	public Iterator<EO> iterator(String apiType) {
		return new EOFilteringIterator(array.iterator(), apiType);
	}

	/**
	 * Without a tracker on this loop, the EO's own tracker is left unchanged and nothing is
	 * reported.
	 */
	public EOLoop add(EO value) {
		allocateStorage();
		array.add(value);

		if(editTracker != null) {
			value.setEditTracker(editTracker);
			editTracker.objAdded(this, value);
		}

		return this;
	}

	public void addAll(Collection<EO> values) {
		allocateStorage();

		// keep for edit tracking
		for(EO eo : values) {
			add(eo);
		}
	}

	public void addAll(EOLoop loop) {
		for(EO eo : loop) {
			add(eo);
		}
	}

	/**
	 * Replaces the entry without reporting it or handing over the tracker.
	 */
	public void set(int idx, EO eo) {
		array.set(idx, eo);
	}

	public EO remove(int index) {
		if(array == null) {
			return null;
		}

		EO child = array.remove(index);

		if(editTracker != null) {
			editTracker.objRemoved(this, child, index);
		}

		return child;
	}

	/**
	 * Each EO is found with indexOf; one not in the loop gives -1, and remove(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public void remove(Collection<EO> toRemove) {
		for(EO eo : toRemove) {
			remove(array.indexOf(eo));
		}
	}

	public void remove(EO eo) {
		remove(array.indexOf(eo));
	}

	public int size() {
		if(array == null) {
			return 0;
		}

		return array.size();
	}

	public EO get(int idx) {
		if(array == null) {
			return null;
		}

		return array.get(idx);
	}

	/**
	 * Live list: changes made through it bypass edit tracking.
	 */
	public ArrayList<EO> getArray() {
		return array;
	}

	public void setArray(ArrayList<EO> array) {
		this.array = array;
	}

	@Override
	public String toString() {
		return "EOLoop{" +
				"array=" + array +
				"} ";
	}

	@Override
	public Iterator<EO> iterator() {
		allocateStorage();
		return array.iterator();
	}

	/**
	 * Remove entries after 'idx', exclusive. 'idx' remains in the array.
	 */
	public void removeAfter(int idx) {
		if(idx >= array.size()) {
			return;
		}

		for(int i=array.size()-1; i>idx; i--) {
			remove(i);
		}
	}

	/**
	 * Swaps are not reported to the edit tracker.
	 */
	public void moveUp(EO obj) {
		// todo: more efficient to just store the index
		int i = array.indexOf(obj);
		if(i == -1) {
			throw new RuntimeException("EO not found in loop.");
		} else if (i == 0) {
			// already at top
			return;
		}

		Collections.swap(array, i, i-1);
	}

	public void moveDown(EO obj) {
		// todo: more efficient to just store the index
		int i = array.indexOf(obj);
		if(i == -1) {
			throw new RuntimeException("EO not found in loop.");
		} else if (i == array.size() - 1) {
			// already at bottom
			return;
		}

		Collections.swap(array, i, i+1);
	}

}
