package leigh.mecha.fabric;

/**
 * Subscribes a receiver to the messages sent under exactly this key.
 */
public class LiteralMessageSubscription<T> {
    private final MessageReceiver<T> receiver;
    private final String key;

    public LiteralMessageSubscription(MessageReceiver<T> receiver, String key) {
        this.receiver = receiver;
        this.key = key;
    }

    public MessageReceiver<T> getReceiver() {
        return receiver;
    }

    public String getKey() {
        return key;
    }
}
