/*
 * Embeds a Jetty server on one plaintext port. WebSocket endpoints registered with
 * addSocketHandler are mounted first, and every other request falls through to the WebPipeline
 * returned by getWebPipeline. Socket endpoints and the banner are read only when start runs, and
 * later start calls do nothing once running. A start failure ends the process with System.exit(3),
 * and a completed stop ends it with System.exit(0).
 */
package leigh.mecha.http.server;

import jakarta.servlet.Servlet;

import java.util.HashMap;
import java.util.Map;

import leigh.BuildVersion;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.websocket.server.config.JettyWebSocketServletContainerInitializer;

public class WebServer
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(WebServer.class);

    /**
     * One pipeline per server; start places it last in the handler list.
     */
    private final WebPipeline handlerPack = new WebPipeline();
    final private int port;                        // Plaintext listen port.
    private final int maxThreads;
    private Server server = null;
    /**
     * Set only after Jetty starts successfully; start and stop check it to skip repeated calls.
     */
    private boolean running = false;
    /**
     * Read once in start to build the ErrorHandler, so setBanner after start has no effect on
     * error pages.
     */
    private String banner = "HttpServer " + BuildVersion.MASSIVE_VERSION;
    /**
     * Keyed by servlet path; adding a second handler for the same path replaces the first.
     */
    private final HashMap<String, WebSocketConnectionFactory> socketHandlers = new HashMap<>();

    public WebServer(int plaintextListenPort, int maxThreads)
    {
        port = plaintextListenPort;
        this.maxThreads = maxThreads;
    }

    public void addSocketHandler(WebSocketConnectionFactory handler, String path)
    {
        socketHandlers.put(path, handler);
    }

    public String getBanner()
    {
        return banner;
    }

    public void setBanner(String banner)
    {
        this.banner = banner;
    }

    public WebPipeline getWebPipeline()
    {
        return handlerPack;
    }

    public void start()
    {

        if (running)
            return;

        // QueuedThreadPool takes the maximum first, then the minimum, so the pool runs between 32
        // and maxThreads threads.
        QueuedThreadPool pool = new QueuedThreadPool(maxThreads, 32);

        // Periodically log the thread pool status.
        new Thread(() ->
        {
            // Logs every 10000 ms (10 s) with no exit condition; an interrupt is printed and the
            // loop continues.
            while (true)
            {
                logger.info("HTTP Server Status: [port: {}] [busy: {}] [idle: {}] [max: {}]", //
                        port, pool.getBusyThreads(), pool.getIdleThreads(), pool.getMaxThreads());
                try
                {
                    Thread.sleep(10000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

        // The server must exist before makeConnector runs, because makeConnector passes it to the
        // ServerConnector.
        server = new Server(pool);
        server.addBean(new ErrorHandler(banner));
        server.addConnector(makeConnector());

        ContextHandlerCollection handlers = new ContextHandlerCollection();

        for (Map.Entry<String, WebSocketConnectionFactory> entry : socketHandlers.entrySet())
        {
            logger.info("Adding WebSocket handler. [path: {}] [handler: {}]", entry.getKey(), entry.getValue());
            // Each endpoint gets its own servlet context holding one WebSocket servlet at the
            // entry's path, with the registered factory as its creator.
            ServletContextHandler servletContextHandler = new ServletContextHandler();
            // Other paths are left to the pipeline.
            servletContextHandler.getServletHandler().setEnsureDefaultServlet(false);
            // Sets up Jetty's WebSocket container on this context, which JettyWebSocketServlet
            // relies on.
            JettyWebSocketServletContainerInitializer.configure(servletContextHandler, null);
            Servlet websocketServlet = new JettyWebSocketServlet()
            {

                @Override
                protected void configure(JettyWebSocketServletFactory factory)
                {
                    factory.setCreator(entry.getValue());
                }

            };

            servletContextHandler.addServlet(new ServletHolder(websocketServlet), entry.getKey());
            handlers.addHandler(servletContextHandler);
        }
        // HandlerList tries handlers in order until one marks the request handled: the WebSocket
        // contexts first, then the pipeline.
        server.setHandler(new HandlerList(handlers, handlerPack));
        logger.info("Starting web server. [port: {}] [maxThreads: {}]", port, maxThreads);
        try
        {
            server.start();
            running = true;
            Connector[] connectors = server.getConnectors();
            for (Connector connector : connectors)
            {
                logger.info("Connector2: {}", connector);
            }
        }
        catch (Exception e)
        {
            logger.warn("Failure to start Jetty", e);
            // Any start failure ends the process with status 3.
            System.exit(3);
        }
    }

    private Connector makeConnector()
    {
        logger.info("Setting up HTTP listen port: [port: {}]", port);

        HttpConfiguration httpConfig = new HttpConfiguration();
        // The Server and X-Powered-By headers are left out of responses.
        httpConfig.setSendServerVersion(false);
        httpConfig.setSendXPoweredBy(false);
        ServerConnector http = new ServerConnector(server,
                new HttpConnectionFactory(httpConfig));
        http.setPort(port);
        // Connections idle for 30000 ms (30 s) are closed.
        http.setIdleTimeout(30000);
        return http;
    }

    @Override
    public String toString()
    {
        return "WebServer{" + "handlerPack=" + handlerPack + ", port=" + port + ", maxThreads=" + maxThreads + ", server=" + server + ", running=" + running + '}';
    }

    public void stop() throws Exception
    {
        logger.info("Stopping server...");
        // Before a successful start this returns right after logging. Otherwise it polls every 250
        // ms until Jetty finishes stopping, then exits the process with status 0.
        if (!running)
            return;

        server.stop();

        while (server.isStopping())
            try
            {
                Thread.sleep(250);
            }
            catch (InterruptedException e)
            {
                logger.warn("Timer failed: {}", e);
            }

        running = false;
        logger.info("Server stopped.");
        System.exit(0);
    }
}
