package leigh.mecha.http.server;

import jakarta.servlet.http.HttpServletRequest;

public class ServletUtil
{
    /**
     * True when the request's If-Modified-Since is not older than lastModified. HTTP dates hold whole
     * seconds, so the comparison is by the second.
     */
    public static boolean isCached(HttpServletRequest request, long lastModified)
    {
        long since = request.getDateHeader("If-Modified-Since");
        return since != -1 && since / 1000 >= lastModified / 1000;
    }
}
