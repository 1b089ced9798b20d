/*
 * Lends objects with checkOut and takes them back with checkIn.
 */
package leigh.mecha.pool;

public interface ObjectPool<T> {
    T checkOut() throws Exception;

    void checkIn(T t);
}
