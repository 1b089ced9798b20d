/*
 * Gives each distinct value a stable key made of a prefix and a counter. It keeps maps in both
 * directions, so a key can be turned back into its value.
 */
package leigh.mecha.util;

import java.util.HashMap;

public class SequentialDictionary<V> {

    private final HashMap<V, String> keys = new HashMap<>();
    private final HashMap<String, V> values = new HashMap<>();

    private final String prefix;

    public SequentialDictionary(String prefix) {
        this.prefix = prefix;
    }

    public V getValue(String key) {
        return values.get(key);
    }

    public String getKey(V value) {
        String key = keys.get(value);
        if (key == null) {
            // Keys are never removed, so the map size is always the next unused index: with prefix
            // "v", values get v0, v1 and so on, and a repeated value keeps its key.
            key = prefix + Integer.toString(keys.size());
            keys.put(value, key);
            values.put(key, value);
        }

        return key;
    }

    @Override
    public String toString() {
        return "SequentialDictionary{" +
                "keys=" + keys +
                ", prefix='" + prefix + '\'' +
                '}';
    }
}
