/*
 * Exposes one boolean query, isMutated, for objects that track changes.
 */
package leigh.mecha.lang;

public interface MutationTracking {
	boolean isMutated();
}
