/*
 * Callback that receives each event delivered to it, as by EventRouter.
 */
package leigh.mecha.lang;

public interface EventHandler {
	void handleEvent(Event event);
}
