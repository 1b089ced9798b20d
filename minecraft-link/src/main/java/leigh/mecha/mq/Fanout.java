/*
 * Broadcasts each written object to every queue created from it. createQueue registers a new queue
 * under a random id, write hands the object to each registered queue, and destroyQueue, reached
 * through Queue.close, drops a queue from delivery.
 */
package leigh.mecha.mq;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class Fanout<T> {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(Fanout.class);

    private final List<Queue<T>> queues = new CopyOnWriteArrayList<>();

    public Queue<T> createQueue() {
        Queue<T> q = new Queue<>(UUID.randomUUID(), this);
        queues.add(q);
        return q;
    }

    public void write(T obj) {
        // The loop runs over a snapshot of the list, so a queue closed during the loop still gets
        // this object.
        for (Queue<T> q : queues) {
            logger.info("Writing msg to queue. [q: {}]", q);
            try {
                q.write(obj);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void destroyQueue(Queue<T> q) {
        logger.info("Destroy queue called: {}", q);
        queues.remove(q);
    }
}
