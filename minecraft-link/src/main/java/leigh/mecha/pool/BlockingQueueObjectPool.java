/*
 * Keeps idle objects in a queue for reuse, creating them through a Factory when none is idle and
 * validating each one before handing it out. sz tracks the idle count next to the queue; checkIn
 * resets an object and either queues it or destroys it once the count passes maxSz.
 */
package leigh.mecha.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class BlockingQueueObjectPool<T> implements ObjectPool<T> {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(BlockingQueueObjectPool.class);

    private final Factory<T> factory;
    private final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();
    private final AtomicInteger sz = new AtomicInteger(0);
    private final int maxSz = 10;

    public BlockingQueueObjectPool(Factory<T> factory) {
        this.factory = factory;
    }

    private T create() throws Exception {
        T obj = factory.create();
        // An object that implements PoolObject is told which pool it came from.
        if (obj instanceof PoolObject) {
            ((PoolObject) obj).setPool(this);
        }

        return obj;
    }

    @Override
    public T checkOut() throws Exception {
        T obj;
        if (sz.get() == 0) {
            return create();
        }
        else {
            // another checkOut may have taken the counted object meanwhile
            obj = queue.poll();
            if (obj == null) {
                return create();
            }
            if (!factory.validate(obj)) {
                // the invalid object has left the queue, so the count must drop too
                sz.decrementAndGet();
                factory.destroy(obj);
                return create();
            }
            else {
                sz.decrementAndGet();
                return obj;
            }
        }
    }

    @Override
    public void checkIn(T obj) {
        // An object whose reset fails is destroyed and never re-enters the queue.
        try {
            factory.reset(obj);
        }
        catch (Exception e) {
            logger.warn("checkIn(): Unable to reset() object: {} {} ", obj, e);
            factory.destroy(obj);
            return;
        }

        // The test is greater-than, so with sz at 10 an object is still queued, raising the count
        // to 11; only the next one is destroyed.
        if (sz.get() > maxSz) {
            factory.destroy(obj);
        }
        else {
            queue.add(obj);
            sz.incrementAndGet();
        }
    }
}
