/*
 * Copies every element of an Iterable into a Collection, in iteration order.
 */
package leigh.mecha.util;

import java.util.Collection;

public class CollectionsUtil {
    public static void addAll(Collection dest, Iterable src) {
        for (Object o : src) {
            dest.add(o);
        }
    }
}
