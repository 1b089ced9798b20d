/*
 * Produces a value of E on demand; FactoryMap calls it for missing keys.
 */
package leigh.mecha.lang;

public interface Factory <E> {
	E create();
}
