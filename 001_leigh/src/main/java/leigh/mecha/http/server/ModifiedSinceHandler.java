package leigh.mecha.http.server;

import java.util.Date;
import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public final class ModifiedSinceHandler extends PrefixedHandler
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(ModifiedSinceHandler.class);
    private final String modifyDate = new Date().toString();
    public ModifiedSinceHandler(Set<String> pathPrefix)
    {
        super(pathPrefix);
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        // If the request has the If-Modified-Since header then we can just return a 304.
        if (request.httpServletRequest.getHeader("If-Modified-Since") != null)
        {
            request.httpServletResponse.setStatus(304);
            logger.debug("Indicating 304");
            return HandlerStatus.BREAK;
        }
        else
        {
            request.httpServletResponse.setHeader("Last-Modified", modifyDate);
        }
        logger.debug("Indicating CONTINUE");
        return HandlerStatus.CONTINUE;
    }
}
