/*
 * Tests BlockingQueueObjectPool with a Factory whose hooks the test records or controls. One test
 * follows a single object through check-in and check-out. The other holds one checkOut inside
 * validate with two latches, to show that a concurrent checkOut makes a new object instead of
 * waiting.
 */
package leigh.mecha.pool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class BlockingQueueObjectPoolTest {

    /**
     * setPool records which pool took the item, and valid is what the factory's validate returns.
     */
    private static class Item implements PoolObject {
        ObjectPool pool;
        boolean valid = true;

        @Override
        public void setPool(ObjectPool pool) {
            this.pool = pool;
        }
    }

    @Test
    public void checkedInObjectsAreReusedAndInvalidOnesReplaced() throws Exception {
        List<Item> destroyed = new ArrayList<>();
        ObjectPool<Item> pool = new BlockingQueueObjectPool<>(new Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }

            @Override
            public void destroy(Item item) {
                destroyed.add(item);
            }

            @Override
            public boolean validate(Item item) {
                return item.valid;
            }

            @Override
            public void reset(Item item) {
            }
        });

        Item first = pool.checkOut();
        assertSame(pool, first.pool);
        pool.checkIn(first);
        assertSame(first, pool.checkOut());

        first.valid = false;
        pool.checkIn(first);
        // Once validate returns false, the pool no longer hands that item out; it makes a new one
        // and passes the old one to destroy.
        assertNotSame(first, pool.checkOut());
        assertEquals(List.of(first), destroyed);
    }

    @Test
    public void aSecondCheckOutOfTheLastIdleObjectCreatesANewOne() throws Exception {
        CountDownLatch validating = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        ObjectPool<Item> pool = new BlockingQueueObjectPool<>(new Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }

            @Override
            public void destroy(Item item) {
            }

            @Override
            public boolean validate(Item item) {
                validating.countDown();
                try {
                    // Keeps the first checkOut here until the test counts down release; the
                    // interrupt flag is restored if the wait is cut short.
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return true;
            }

            @Override
            public void reset(Item item) {
            }
        });
        Item idle = new Item();
        pool.checkIn(idle);

        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<Item> first = threads.submit(pool::checkOut);
        validating.await();
        // The first checkOut holds the only idle item inside validate, and release is still
        // closed. The second must return within 5 seconds, so it can neither wait for that item
        // nor run validate on a new one.
        Item second = threads.submit(pool::checkOut).get(5, TimeUnit.SECONDS);
        release.countDown();

        assertNotSame(idle, second);
        // Once released, the first caller gets the idle item that was checked in.
        assertSame(idle, first.get(5, TimeUnit.SECONDS));
    }
}
