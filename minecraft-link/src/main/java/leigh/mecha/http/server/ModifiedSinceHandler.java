/*
 * Short-circuits conditional requests under its prefixes. When ServletUtil.isCached accepts the
 * client's copy against this handler's construction time, it answers 304 and stops the chain.
 * Otherwise it stamps Last-Modified and returns CONTINUE so a later handler writes the body.
 */
package leigh.mecha.http.server;

import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public final class ModifiedSinceHandler extends PrefixedHandler
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(ModifiedSinceHandler.class);
    /**
     * Construction time serves as the modification date for everything under these prefixes.
     */
    private final long modifyDate = System.currentTimeMillis();
    public ModifiedSinceHandler(Set<String> pathPrefix)
    {
        super(pathPrefix);
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        // If the request has an If-Modified-Since header no older than the modification date then we can just return a 304.
        if (ServletUtil.isCached(request.httpServletRequest, modifyDate))
        {
            request.httpServletResponse.setStatus(304);
            logger.debug("Indicating 304");
            return HandlerStatus.BREAK;
        }
        else
        {
            request.httpServletResponse.setDateHeader("Last-Modified", modifyDate);
        }
        logger.debug("Indicating CONTINUE");
        return HandlerStatus.CONTINUE;
    }
}
