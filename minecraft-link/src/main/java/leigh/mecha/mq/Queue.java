/*
 * Holds one subscriber's copy of what a Fanout broadcasts, in an unbounded deque that readers
 * drain in arrival order; close unregisters it from that Fanout so it stops receiving.
 */
package leigh.mecha.mq;

import java.io.Closeable;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class Queue<T> implements Closeable {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(Queue.class);

    private final UUID id;
    private final LinkedBlockingDeque<T> queue = new LinkedBlockingDeque<>();
    private final Fanout<T> parent;

    public Queue(UUID id, Fanout<T> parent) {
        this.id = id;
        this.parent = parent;
    }

    public void write(T obj) throws InterruptedException {
        // The exception passes out of Fanout.write and stops delivery to queues later in its list.
        if (obj == null) {
            throw new IllegalArgumentException("Object cannot be null.");
        }
        queue.put(obj);
    }

    /**
     * Waits up to five seconds and returns null if nothing arrived, so callers must treat null as
     * a timeout.
     */
    public T read() throws InterruptedException {
        return queue.poll(5, TimeUnit.SECONDS);
    }

    public UUID getId() {
        return id;
    }

    @Override
    public void close() {
        parent.destroyQueue(this);
    }

    @Override
    public String toString() {
        return "Queue{" +
                "id=" + id +
                ", queue=" + queue +
                ", parent=" + parent +
                '}';
    }
}
