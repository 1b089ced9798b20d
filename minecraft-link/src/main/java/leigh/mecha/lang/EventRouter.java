/*
 * Dispatches events by key to the sets of handlers registered with addHandler. send calls every
 * handler under the event's key, then every handler under the null key, so those see all events.
 * Each set is copied before it is iterated, so a handler may add or remove handlers without
 * disturbing the current send. A handler added twice for one key is held once.
 */
package leigh.mecha.lang;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("Duplicates")
public class EventRouter<K> {
	private static final Logger logger = LoggerFactory.getLogger(EventRouter.class);
	private final HashMap<K, Set<EventHandler>> handlers;

	public EventRouter() {
		handlers = new HashMap<>();
	}

	public void addHandler(K key, EventHandler handler) {
		Set<EventHandler> keyHandlers = handlers.get(key);
		if (keyHandlers == null) {
			keyHandlers = new HashSet<>();
			handlers.put(key, keyHandlers);
		}
		keyHandlers.add(handler);
	}

	public boolean removeHandler(K key, EventHandler handler) {
		Set<EventHandler> keyHandlers = handlers.get(key);
		return keyHandlers != null && keyHandlers.remove(handler);
	}

	public void send(K key, Event evt) {
		logger.debug("Sending event: {} {}", key, evt);

		Set<EventHandler> h = handlers.get(key);
		if (h != null) {
			Set<EventHandler> keyHandlers = new HashSet<>(handlers.get(key));
			if (keyHandlers == null)
				return;
			for (EventHandler handler : keyHandlers) {
				handler.handleEvent(evt);
			}
		}

		// handlers registered under the null key receive every event
		h = handlers.get(null);
		// When send is given the null key itself, the null-key handlers have already run above and
		// are called a second time here.
		if (h != null) {
			Set<EventHandler> keyHandlers = new HashSet<>(h);
			if (keyHandlers == null)
				return;
			for (EventHandler handler : keyHandlers) {
				handler.handleEvent(evt);
			}
		}
	}
}
