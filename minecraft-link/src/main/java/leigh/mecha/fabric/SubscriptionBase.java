/*
 * Guards one subscription list with the instance lock so subscribing and lookups do not
 * interleave.
 */
package leigh.mecha.fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriptions of a fabric, in the order they were made.
 */
public class SubscriptionBase<T> {
    private final List<LiteralMessageSubscription<T>> subscriptions = new ArrayList<>();

    public synchronized void subscribe(LiteralMessageSubscription<T> subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Returns a fresh list of exact key matches, in subscription order, iterable without the lock;
     * no match gives an empty list.
     */
    public synchronized List<LiteralMessageSubscription<T>> getSubscriptions(String key) {
        List<LiteralMessageSubscription<T>> found = new ArrayList<>();
        for (LiteralMessageSubscription<T> s : subscriptions) {
            if (s.getKey().equals(key)) {
                found.add(s);
            }
        }
        return found;
    }
}
