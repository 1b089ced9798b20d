package leigh.mecha.fabric;

/**
 * Calls the receivers of a key in order, on the sender's thread, until one answers BREAK.
 */
public class SynchronousFabric<T> implements MessageFabric<T> {
    private final SubscriptionBase<T> subscriptionBase = new SubscriptionBase<>();

    @Override
    public void send(String key, T msg) throws Throwable {
        for (LiteralMessageSubscription<T> s : subscriptionBase.getSubscriptions(key)) {
            if (s.getReceiver().receive(msg) == HandlerStatus.BREAK) {
                return;
            }
        }
    }

    @Override
    public SubscriptionBase<T> getSubscriptionBase() {
        return subscriptionBase;
    }
}
