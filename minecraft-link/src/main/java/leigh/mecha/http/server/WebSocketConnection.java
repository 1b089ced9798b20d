/*
 * A marker for WebSocket listeners; it adds nothing to Jetty's WebSocketListener callbacks.
 */
package leigh.mecha.http.server;

import org.eclipse.jetty.websocket.api.WebSocketListener;

public interface WebSocketConnection extends WebSocketListener
{
}
