/*
 * Writes Jetty error pages as a minimal HTML page declaring utf-8. The response's status code is
 * the heading, and the banner, fixed at construction, appears in italics below it.
 */
package leigh.mecha.http.server;

import java.io.IOException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.servlet.ErrorPageErrorHandler;

public class ErrorHandler extends ErrorPageErrorHandler
{

    private final String banner;

    public ErrorHandler(String banner)
    {
        this.banner = banner;
    }

    /**
     * The status is whatever Jetty already set on the response, so 404 gives "Error 404". The
     * banner is inserted as given.
     */
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\"/>");
        sb.append("<title>Error</title>");
        sb.append("</head><body>");
        sb.append("<h2>Error ").append(String.valueOf(response.getStatus())).append("</h2>");
        sb.append("<i>").append(banner).append("</i>");
        sb.append("</body></html>");
        response.getWriter().append(sb.toString());

    }
}
