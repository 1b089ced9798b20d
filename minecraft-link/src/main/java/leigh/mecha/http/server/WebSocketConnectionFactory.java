/*
 * A marker for the creators that WebServer.addSocketHandler mounts as WebSocket endpoint
 * factories.
 */
package leigh.mecha.http.server;

import org.eclipse.jetty.websocket.server.JettyWebSocketCreator;

public interface WebSocketConnectionFactory extends JettyWebSocketCreator
{
}
