package leigh.mecha.lang;

import java.util.Map;
import java.util.Set;

/**
 * An object whose properties are read and written by name at runtime.
 */
public interface DynamicObject {
	Set<String> propertyStringNamesWithValues();

	Object get(String key);
	Set<String> propertyNames();
	Object unbound(String key);
	void set(String key, Object value);

	void setAll(Map<String,Object> map);

	/**
	 * Sets a value that is not bound to a logical property.
	 */
	void setUnbound(String key, Object value);
}
