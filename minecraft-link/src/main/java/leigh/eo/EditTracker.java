/*
 * Receives edit events: value changes on objects, and additions or removals in loops.
 */
package leigh.eo;

import java.io.Serializable;

public interface EditTracker {
	public void dirty(EO eo, String key, Serializable oldValue, Serializable newValue, EOListener parent);
	public void objRemoved(EOLoop loop, EO eo, int index);
	public void objAdded(EOLoop loop, EO eo);
}
