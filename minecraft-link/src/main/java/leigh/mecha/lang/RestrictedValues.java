package leigh.mecha.lang;

import java.util.Set;

/**
 * Limits a property's values to a restricted set.
 */
public interface RestrictedValues<T> {
	boolean restricted(String property);
	Set<T> restrictedValues(String property);
}
