/*
 * Sends a 302 with Location set to a fixed target for requests whose path info exactly equals one
 * of its paths. It then returns BREAK so the request is marked handled.
 */
package leigh.mecha.http.server;

import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class RedirectHandler extends PathHandler
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(RedirectHandler.class);
    private final String target;

    public RedirectHandler(Set<String> pathPrefix, String target)
    {
        super(pathPrefix);
        this.target = target;
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        logger.debug("Redirecting request: {}", request);
        // The target goes into Location unchanged, and no body is written.
        request.httpServletResponse.setHeader("Location", target);
        request.httpServletResponse.setStatus(302);
        return HandlerStatus.BREAK;
    }
}
