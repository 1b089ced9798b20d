/*
 * Answers any request under its prefixes with the plain-text body "Hello World!" and returns
 * BREAK, so PrefixedHandler marks the request handled and later handlers skip it.
 */
package leigh.mecha.http.server;

import java.util.Set;

import leigh.mecha.fabric.HandlerStatus;

public final class HelloWorldHandler extends PrefixedHandler
{
    public HelloWorldHandler(Set<String> pathPrefix)
    {
        super(pathPrefix);
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        request.httpServletResponse.setContentType("text/plain");
        request.httpServletResponse.getOutputStream().write("Hello World!".getBytes());
        return HandlerStatus.BREAK;
    }
}
