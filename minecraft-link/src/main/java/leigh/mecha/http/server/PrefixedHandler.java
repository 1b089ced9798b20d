/*
 * Base for handlers bound to path prefixes. receive skips requests Jetty already marks handled,
 * finds the first configured prefix the servlet path info starts with, records it on the
 * transaction and calls the subclass. A BREAK result sets the handled flag so later handlers
 * bypass the request; CONTINUE or no match passes the request on.
 */
package leigh.mecha.http.server;

import java.util.HashSet;
import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.fabric.MessageReceiver;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public abstract class PrefixedHandler implements MessageReceiver<WebTransaction>
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(PrefixedHandler.class);

    /**
     * A private copy of the constructor's set, returned live by getPathPrefix. Iteration follows
     * HashSet order, so when prefixes overlap, such as "/a" and "/api", which one wins is not
     * fixed.
     */
    private final Set<String> pathPrefix = new HashSet<>();

    public PrefixedHandler(Set<String> pathPrefix)
    {
        logger.debug("PrefixHandler(): Creating new handler. [prefix: {}] [obj: {}]", pathPrefix, this);
        this.pathPrefix.addAll(pathPrefix);
    }

    public Set<String> getPathPrefix()
    {
        return pathPrefix;
    }

    @Override
    public HandlerStatus receive(WebTransaction request) throws Throwable
    {
        if (request.request.isHandled())
        {
            logger.trace("Request already served. Bypassing.");
            return HandlerStatus.CONTINUE;
        }


        for (String prefix : pathPrefix)
        {
            logger.trace("Matching: {} to {}", prefix, request.httpServletRequest.getPathInfo());
            if (request.httpServletRequest.getPathInfo().startsWith(prefix))
            {
                request.setPrefix(prefix);
                HandlerStatus status = handlePrefixedWebRequest(request);
                if (status == HandlerStatus.BREAK) request.request.setHandled(true);
                return status;
            }
        }

        logger.debug("Paths did not match, returning. [pathPrefix: {}] [pathInfo: {}]", pathPrefix, request.httpServletRequest.getPathInfo());
        return HandlerStatus.CONTINUE;
    }

    public abstract HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable;
}
