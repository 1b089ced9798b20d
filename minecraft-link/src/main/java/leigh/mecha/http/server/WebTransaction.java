package leigh.mecha.http.server;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;

/**
 * One web request as it passes through the pipeline.
 */
public class WebTransaction
{
    public final Request request;
    public final HttpServletRequest httpServletRequest;
    public final HttpServletResponse httpServletResponse;
    private String prefix = "";

    public WebTransaction(Request request, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
    {
        this.request = request;
        this.httpServletRequest = httpServletRequest;
        this.httpServletResponse = httpServletResponse;
    }

    /**
     * Set by the PrefixedHandler that matched the request.
     */
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * The request's path after the matched prefix: /svc/v1/chat/read gives /v1/chat/read under /svc.
     */
    public String getPathInfo()
    {
        return httpServletRequest.getPathInfo().substring(prefix.length());
    }

    public boolean isMultipartRequest()
    {
        String contentType = httpServletRequest.getContentType();
        return contentType != null && contentType.toLowerCase().startsWith("multipart/");
    }

    @Override
    public String toString()
    {
        return "WebTransaction{" + "method=" + httpServletRequest.getMethod() + ", uri=" + httpServletRequest.getRequestURI() + ", prefix='" + prefix + '\'' + '}';
    }
}
