package leigh.mecha.fabric;

/**
 * Delivers messages sent under a key to the receivers subscribed to that key.
 */
public interface MessageFabric<T> {
    void send(String key, T msg) throws Throwable;

    SubscriptionBase<T> getSubscriptionBase();
}
