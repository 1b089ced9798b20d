/*
 * Identity Translator: getTranslation returns its argument unchanged, null included.
 */
package leigh.mecha.util;

public class DefaultTranslator<E> implements Translator<E> {
    @Override
    public E getTranslation(E originalValue) {
        return originalValue;
    }
}
