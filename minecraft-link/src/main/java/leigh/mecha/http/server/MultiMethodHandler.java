/*
 * Routes requests under its prefixes by HTTP method to one of four overridable hooks, each of
 * which answers 405 and BREAK unless a subclass overrides it. Methods other than GET, POST, PUT
 * and DELETE, such as HEAD or OPTIONS, always get 405.
 */
package leigh.mecha.http.server;

import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;

public abstract class MultiMethodHandler extends PrefixedHandler
{
    public MultiMethodHandler(Set<String> pathPrefix)
    {
        super(pathPrefix);
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        // Method names are matched as exact, case-sensitive strings, so "get" falls to the default
        // branch.
        switch (request.httpServletRequest.getMethod())
        {
            case "GET":
                return handleGetRequest(request);
            case "POST":
                return handlePostRequest(request);
            case "PUT":
                return handlePutRequest(request);
            case "DELETE":
                return handleDeleteRequest(request);
            default:
                request.httpServletResponse.sendError(405);
                return HandlerStatus.BREAK;
        }
    }

    /**
     * The default hooks answer with sendError(405) and BREAK, so the request is marked handled
     * rather than passed on.
     */
    public HandlerStatus handleDeleteRequest(WebTransaction request) throws Throwable
    {
        request.httpServletResponse.sendError(405);
        return HandlerStatus.BREAK;
    }

    public HandlerStatus handlePutRequest(WebTransaction request) throws Throwable
    {
        request.httpServletResponse.sendError(405);
        return HandlerStatus.BREAK;
    }

    public HandlerStatus handlePostRequest(WebTransaction request) throws Throwable
    {
        request.httpServletResponse.sendError(405);
        return HandlerStatus.BREAK;
    }

    public HandlerStatus handleGetRequest(WebTransaction request) throws Throwable
    {
        request.httpServletResponse.sendError(405);
        return HandlerStatus.BREAK;
    }
}
