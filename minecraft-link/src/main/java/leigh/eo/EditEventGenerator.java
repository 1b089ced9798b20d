/*
 * Routes change notifications from edited objects to registered listeners. addListener and
 * addLoopListener build listener lists per object and per loop, and the EditTracker callbacks walk
 * those lists. dirty forwards a value change to each listener of that object except the one that
 * caused it. objAdded and objRemoved forward membership changes to the listeners of that loop.
 * Both maps hold their keys weakly, so a registration vanishes once its object or loop is no
 * longer otherwise reachable.
 */
package leigh.eo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.WeakHashMap;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class EditEventGenerator implements EditTracker {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(EditEventGenerator.class);
	
	/**
	 * Keyed by object; a listener added twice stays in the list twice and is called twice.
	 */
	private final WeakHashMap<EO, ArrayList<EOListener>> listeners = new WeakHashMap<>();
	private final WeakHashMap<EOLoop, ArrayList<EOLoopListener>> loopListeners = new WeakHashMap<>();

	@Override
	public void dirty(EO eo, String key, Serializable oldValue, Serializable newValue, EOListener parent) {
		logger.debug("Value has mutated. [eo: {}] [key: {}] [old: {}] [new: {}]", eo, key, oldValue, newValue);
		
		ArrayList<EOListener> l = this.listeners.get(eo);
		
		if (l == null) {
			logger.debug("No listeners for this EO.");
			return;
		}else{
			logger.debug("Listeners found: {}", l);
		}
		
		for (EOListener listener : l) {
			// Never calls back to the listener that caused the change.
			// If the parent is null then all listeners are called.
			if (parent != null && parent.equals(listener)) continue;
			
			// A failing listener is printed and skipped, so the remaining listeners still receive
			// the change.
			try {
				listener.valueUpdated(eo, key, oldValue, newValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	/**
	 * Marshal object removed from list events.
	 */
	public void objRemoved(EOLoop loop, EO eo, int index) {
		if (this.loopListeners.containsKey(loop)) {
			for (EOLoopListener listener : this.loopListeners.get(loop)) {
				logger.debug("Calling removal event handler: {} {} {} {}", listener, loop, eo, index);
				listener.removed(loop, eo, index);
			}
		}
	}

	@Override
	/**
	 * Marshal object added to list.
	 */
	public void objAdded(EOLoop loop, EO eo) {
		logger.debug("objAdded() called. Listeners: {} {}", this.loopListeners.containsKey(loop), this.loopListeners);
		if (this.loopListeners.containsKey(loop)) {
			for (EOLoopListener listener : this.loopListeners.get(loop)) {
				listener.added(loop, eo);
			}
		}
	}

	public void addLoopListener(EOLoop loop, EOLoopListener listener) {
		logger.debug("addLoopListener() called.");
		ArrayList<EOLoopListener> l = this.loopListeners.get(loop);

		// Lists are created on first registration, so a loop nobody listens to has no map entry.
		if (l == null) {
			l = new ArrayList<>();
			this.loopListeners.put(loop, l);
		}

		l.add(listener);
	}
	
	public void addListener(EO eo, EOListener listener) {
		logger.debug("addListener() called.");
		ArrayList<EOListener> l = this.listeners.get(eo);

		if (l == null) {
			l = new ArrayList<>();
			this.listeners.put(eo, l);
		}

		l.add(listener);
	}
}
