package leigh.mecha.lang;

/**
 * Marker interface for events passed to an {@link EventHandler}.
 */
public interface Event {

}
