/*
 * Handles one message; BREAK stops later receivers, CONTINUE lets them run.
 */
package leigh.mecha.fabric;

public interface MessageReceiver<T> {
    HandlerStatus receive(T msg) throws Throwable;
}
