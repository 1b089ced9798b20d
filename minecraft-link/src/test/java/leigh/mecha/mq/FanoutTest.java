/*
 * Tests Fanout, which copies each write to every queue it created that is still open, including
 * while another thread keeps creating and closing queues.
 */
package leigh.mecha.mq;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FanoutTest {

    @Test
    public void everyOpenQueueGetsEachMessageAndAClosedOneNoMore() throws Exception {
        Fanout<String> fanout = new Fanout<>();
        Queue<String> a = fanout.createQueue();
        Queue<String> b = fanout.createQueue();

        fanout.write("one");
        b.close();
        fanout.write("two");

        assertEquals("one", a.read());
        assertEquals("two", a.read());
        assertEquals("one", b.read());
        // b kept the "one" queued before close and missed "two"; read() on the closed, empty queue
        // gives null.
        assertNull(b.read());
    }

    @Test
    public void queuesMayCloseWhileAnotherThreadWrites() throws Exception {
        Fanout<String> fanout = new Fanout<>();
        Queue<String> a = fanout.createQueue();
        Thread subscribers = new Thread(() -> {
            for (int i = 0; i < 2000; i++) {
                fanout.createQueue().close();
            }
        });
        subscribers.start();
        int written = 0;
        while (subscribers.isAlive()) {
            fanout.write("m");
            written++;
        }
        subscribers.join();

        // a never closed, so it must hold every write made while the other thread ran, each one in
        // order.
        for (int i = 0; i < written; i++) {
            assertEquals("m", a.read());
        }
    }
}
