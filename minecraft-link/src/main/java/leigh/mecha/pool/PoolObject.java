/*
 * Lets a pooled object learn which pool created it.
 */
package leigh.mecha.pool;

public interface PoolObject {
    void setPool(ObjectPool pool);
}
