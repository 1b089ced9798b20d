package leigh.mecha.pool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class BlockingQueueObjectPoolTest {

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
        assertNotSame(first, pool.checkOut());
        assertEquals(List.of(first), destroyed);
    }
}
