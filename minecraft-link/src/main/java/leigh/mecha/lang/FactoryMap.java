/*
 * HashMap whose get creates, stores and returns a factory value for any key that is not yet mapped
 * or is mapped to null.
 */
package leigh.mecha.lang;

import java.util.HashMap;

public class FactoryMap <K, V> extends HashMap<K, V> {
	private final Factory<V> factory;
	public FactoryMap(Factory<V> factory) {
		this.factory = factory;
	}

	@Override
	synchronized public V get(Object key) {
		V obj = super.get(key);
		if (obj == null) {
			obj = factory.create();
			super.put((K)key, obj);
		}
		return obj;
	}
}
