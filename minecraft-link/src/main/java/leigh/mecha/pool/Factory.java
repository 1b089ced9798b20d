/*
 * Lifecycle hooks a pool calls to create, check, clean and discard objects.
 */
package leigh.mecha.pool;

public interface Factory<T> {
    T create() throws Exception;
    void destroy(T t);
    boolean validate(T t);
    void reset(T t) throws Exception;
}
