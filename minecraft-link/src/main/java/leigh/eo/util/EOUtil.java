package leigh.eo.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class EOUtil {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(EOUtil.class);

    // .. ID HANDLING ..

    public static EO makeId(final EO eo) {
        eo.setValue("id", UUID.randomUUID());
        return eo;
    }

    public static void scan(final Set<EO> dst, final EO eo, final boolean add) {
        if (dst.contains(eo)) {
            return;
        }

        if (add) {
            dst.add(eo);
        }

        for (String key : eo.getKeys()) {
            final Object o = eo.get(key);
            if (o instanceof EOLoop) {
                for (EO child : (EOLoop) o) {
                    scan(dst, child, true);
                }
            }
        }
    }


    // .. JOINS ..

    /**
     * Perform a join between two loops.
     *
     * eg.
     * Parent.foo = Child.bar
     *
     * Join parent on foo, child on bar.
     *
     * @param parentLoop Parent loop
     * @param childLoop Child loop
     * @param parentJoinKey Parent join key
     * @param childJoinKey Child join key
     * @param determiner Join key determiner
     */
    public static void join(final EOLoop parentLoop, final EOLoop childLoop, final String parentJoinKey, final String childJoinKey, final EOJoinKeyDeterminer determiner) {

        final HashMap<Serializable, EO> index = new HashMap<>();
        for (EO parent : parentLoop) {
            final Serializable keyVal = parent.get(parentJoinKey);
            if (keyVal == null) {
                logger.info("Parent was missing the join key. [eo: parent]", parentJoinKey);
                continue;
            }
            index.put(keyVal, parent);
        }

        for (EO child : childLoop) {
            final Serializable keyVal = child.get(childJoinKey);
            if (keyVal == null) {
                logger.warn("Child EO missing join key. [eo: {}]", child);
                continue;
            }

            EO parent = index.get(keyVal);
            if (parent == null) {
                logger.warn("Parent EO not found for child EO. [key: {}]", keyVal);
                continue;
            }

            parent.getValueLoop(determiner.getChildLoopGet(parent, child)).add(child);
        }
    }


    // .. OTHER ..

    /**
     * Scan over a loop for all possible getters.
     * @param loop Loop to scan over
     * @return Ordered set of all keys in the loop
     */
    public static Set<String> findAllKeys(final EOLoop loop) {
        final TreeSet<String> keys = new TreeSet<>();
        for (EO eo : loop) {
            keys.addAll(eo.getKeys());
        }
        return keys;
    }
}
