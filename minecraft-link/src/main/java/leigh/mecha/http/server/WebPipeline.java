/*
 * Bridges Jetty to the message fabric. Every request reaching handle is wrapped, together with its
 * Jetty and servlet request and response, in a WebTransaction. That transaction is sent to the
 * synchronous fabric under KEY_SERVICE, where the registered receivers act on it. Any Throwable
 * escaping the fabric is logged at debug level and turned into a 500 response.
 */
package leigh.mecha.http.server;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import leigh.mecha.fabric.MessageFabric;
import leigh.mecha.fabric.SynchronousFabric;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

public final class WebPipeline extends AbstractHandler
{
    /**
     * The key every transaction is sent under in handle.
     */
    public static final String KEY_SERVICE = "service";
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(WebPipeline.class);

    /**
     * One fabric lasts for the pipeline's lifetime; equals and hashCode derive from it alone.
     */
    private final MessageFabric<WebTransaction> servicePipeline = new SynchronousFabric<WebTransaction>();

    public MessageFabric<WebTransaction> getServicePipeline()
    {
        return servicePipeline;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebPipeline that = (WebPipeline) o;

        return servicePipeline != null ? servicePipeline.equals(that.servicePipeline) : that.servicePipeline == null;

    }

    @Override
    public int hashCode()
    {
        return servicePipeline != null ? servicePipeline.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "WebPipeline{" + "servicePipeline=" + servicePipeline + '}';
    }

    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws IOException, ServletException
    {
        // A new transaction is created per request. handle itself never sets the handled flag,
        // leaving that to receivers such as PrefixedHandler.
        WebTransaction wr = new WebTransaction(baseRequest, httpServletRequest, httpServletResponse);
        logger.debug("handle(): Received web request: {}", wr);
        try
        {
            servicePipeline.send(WebPipeline.KEY_SERVICE, wr);
        }
        catch (Throwable e)
        {
            logger.debug("Handler threw", e);
            try
            {
                // An IOException from sending the error page is logged as a warning instead of
                // propagating.
                httpServletResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
            catch (IOException e1)
            {
                logger.warn("Attempted to return an error 500 page, but failed: {}", e1);
            }
        }
    }
}
