/*
 * Serves static files under a path prefix. Conditional GETs get 304, and other requests get the
 * matching resource streamed back with a type picked by file extension. handlePrefixedWebRequest
 * strips the prefix, maps directories to index.html, refuses paths that normalize above the root,
 * and prepends the subclass's getContentRoot. Every outcome returns BREAK, so PrefixedHandler
 * marks the request handled.
 */
package leigh.mecha.http.server;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import javax.activation.MimetypesFileTypeMap;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.apache.commons.io.IOUtils;

public abstract class FileServer extends PrefixedHandler
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(FileServer.class);
    private final MimetypesFileTypeMap mimeMap = MimeUtil.defaultMapper();

    public MimetypesFileTypeMap getMimeMap()
    {
        return mimeMap;
    }

    /**
     * The root is prepended as plain text: root "web" and path "/css/a.css" give "web/css/a.css".
     */
    public abstract String getContentRoot(WebTransaction request);

    private final String uriBase;
    private final boolean internalContent;
    /**
     * Construction time serves as the modification time of every file, both for the 304 check and
     * for the Last-Modified header.
     */
    private final long lastModified = System.currentTimeMillis();

    public long getLastModified()
    {
        return lastModified;
    }

    /**
     * Only a trailing slash marks a directory: "/docs/" becomes "/docs/index.html", while "/docs"
     * stays as is.
     */
    private String indexIfDirectory(String path)
    {
        if (path.endsWith("/"))
            return path + "index.html";
        else
            return path;
    }

    /**
     * This constructor passes true for internalContent, so files always come from the class path.
     */
    public FileServer(Set<String> pathPrefix)
    {
        this(pathPrefix, true);
        mimeMap.addMimeTypes("text/css css");
        mimeMap.addMimeTypes("text/html html");
        mimeMap.addMimeTypes("application/json json");
        mimeMap.addMimeTypes("text/javascript js");
        mimeMap.addMimeTypes("image/png png");
    }

    private FileServer(Set<String> pathPrefix, boolean internalContent)
    {
        super(pathPrefix);
        // The first prefix the given set yields is the one stripped from URIs; with several
        // prefixes, which one that is depends on the set's iteration order.
        uriBase = pathPrefix.iterator().next();
        this.internalContent = internalContent;
    }

    @Override
    public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable
    {
        // Is the client requesting their cache be verified?
        if (request.httpServletRequest.getMethod().equals("GET")
                && ServletUtil.isCached(request.httpServletRequest, getLastModified()))
        {
            // Client wants to check their cache
            request.httpServletResponse.setStatus(304);
            return HandlerStatus.BREAK;
        }

        // Fetch the resource based on the URI of the request

        URI uri = new URI(request.httpServletRequest.getRequestURI());
        logger.debug("handlePrefixedWebRequest(): Parsed URL: {}", uri);
        // The path is cut by uriBase's length from the raw URI path: uriBase "/files" and
        // "/files/css/a.css" leave "/css/a.css".
        String path = uri.getPath();

        // Take care of the path offset
        path = path.substring(uriBase.length(), path.length());
        logger.trace("Path: {}", path);

        // Set and normalize the file path
        Path filePath = Paths.get(indexIfDirectory(path)).normalize();
        // The index step runs before normalize because normalize drops trailing slashes. A result
        // that still starts with ".." lies above the root and gets a 404; for example, prefix
        // "/files/" with "/files/../x" leaves "../x".
        if (filePath.startsWith(".."))
        {
            logger.debug("handlePrefixedWebRequest(): Path leaves content root, sending 404 response");
            request.httpServletResponse.setStatus(404);
            request.httpServletResponse.getOutputStream().write("404: File Not Found.".getBytes());
            return HandlerStatus.BREAK;
        }
        // A second index pass catches paths that become the bare root only after normalizing:
        // "/a/.." gives "/", which then becomes "/index.html".
        path = filePath.toString();
        logger.trace("Path: {}", path);

        // Snatch up any directory indexes
        path = indexIfDirectory(path);
        logger.trace("Indexed: {}", path);

        // Slap the content root
        path = getContentRoot(request) + path;
        logger.info("Finalized path: {}", path);

        InputStream is;
        // Both branches leave null for a missing file, so one 404 path serves either source.
        if (internalContent)
            is = FileServer.class.getClassLoader().getResourceAsStream(path);
        else
            try
            {
                is = new FileInputStream(path);
            }
            catch (FileNotFoundException e)
            {
                logger.warn("handlePrefixedWebRequest(): File not found.", e);
                is = null;
            }
        try
        {

            logger.trace("handlePrefixedWebRequest(): Input Stream: {}", is);
            if (is == null)
            {
                logger.debug("handlePrefixedWebRequest(): Sending 404 response");
                request.httpServletResponse.setStatus(404);
                request.httpServletResponse.getOutputStream().write("404: File Not Found.".getBytes());
                return HandlerStatus.BREAK;
            }

            logger.trace("handlePrefixedWebRequest(): InputStream found is: {}", is);
            // The type comes from the final path's extension; unknown extensions get
            // application/octet-stream.
            request.httpServletResponse.setContentType(mimeMap.getContentType(path));
            request.httpServletResponse.setDateHeader("Last-Modified", getLastModified());

            logger.debug("handlePrefixedWebRequest(): Content-type returning is: {}", mimeMap.getContentType(path));

            IOUtils.copy(is, request.httpServletResponse.getOutputStream());
        }

        finally
        {
            // The stream is closed on every exit after opening, including a failure during the
            // copy.
            if (is != null) is.close();
        }
        return HandlerStatus.BREAK;
    }

}
