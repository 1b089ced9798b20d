package leigh.mecha.lang;

import java.util.Map;

/**
 * A FutureResult kept in a map under a key; abandon() removes it from that map.
 */
public class OrphanableFutureResult<K,V> extends FutureResult<V> {
	private final K key;
	private final Map<K,FutureResult> map;
	public OrphanableFutureResult(K key, Map<K,FutureResult> map) {
		assert key != null;
		assert map != null;
		this.key = key;
		this.map = map;
	}
	public void abandon() {
		map.remove(key);
	}
}
