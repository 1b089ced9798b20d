/*
 * Maps a value to its translation, of the same type E.
 */
package leigh.mecha.util;

public interface Translator<E> {
    E getTranslation(E originalValue);
}
