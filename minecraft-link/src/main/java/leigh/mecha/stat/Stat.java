/*
 * Keeps one process-wide registry from string keys to VelocityWatch objects. event forwards to the
 * watch registered under the key and drops events for unknown keys.
 */
package leigh.mecha.stat;

import java.util.HashMap;

import leigh.mecha.util.VelocityWatch;

public final class Stat {
	private static final Stat stat = new Stat();

	public static Stat getStat() {
		return stat;
	}

	private HashMap<String, VelocityWatch> watches = new HashMap<>();

	public void event(String key, String evt) {
		VelocityWatch watch = watches.get(key);
		if (watch != null) {
			watch.event(evt);
		}
	}

	public void registerWatch(String key, VelocityWatch watch) {
		// A second registration under the same key replaces the first.
		watches.put(key, watch);
	}

	public VelocityWatch getWatch(String key) {
		return watches.get(key);
	}
}
