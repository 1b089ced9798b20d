/*
 * Answers every transaction it receives with a plain-text 404 "Not Found" and BREAK. It checks
 * neither the path nor whether the request was already handled, and it does not set Jetty's
 * handled flag itself.
 */
package leigh.mecha.http.server;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.fabric.MessageReceiver;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class NotFoundHandler implements MessageReceiver<WebTransaction>
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(NotFoundHandler.class);

    @Override
    public HandlerStatus receive(WebTransaction msg) throws Throwable
    {
        msg.httpServletResponse.setStatus(404);
        msg.httpServletResponse.setContentType("text/plain");
        msg.httpServletResponse.getOutputStream().print("Not Found");
        return HandlerStatus.BREAK;
    }
}
