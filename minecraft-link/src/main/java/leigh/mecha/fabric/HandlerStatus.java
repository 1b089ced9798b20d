package leigh.mecha.fabric;

/**
 * What a receiver tells the fabric: pass the message on, or stop here.
 */
public enum HandlerStatus {
    CONTINUE,
    BREAK
}
