/*
 * Starts one embedded WebServer on a free port for the whole class and subscribes a chain of
 * handlers plus a WebSocket echo endpoint. The tests then drive it over real HTTP and WebSocket
 * connections with the JDK client. Every handler goes into the service pipeline's subscription
 * base under WebPipeline.KEY_SERVICE, in the order start() lists them. Each test checks which
 * handler answered a given path, status or header. The server and client are static and shared, so
 * no test may rely on running before or after another.
 */
package leigh.mecha.http.server;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.fabric.LiteralMessageSubscription;
import leigh.mecha.fabric.MessageReceiver;
import leigh.mecha.net.NetworkPortUtils;

import org.eclipse.jetty.websocket.api.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebServerTest {

    /**
     * One JDK client serves every request and the WebSocket test; base and port are set once in
     * start() before any test runs.
     */
    private static final HttpClient http = HttpClient.newHttpClient();
    private static String base;
    private static int port;

    /**
     * Wraps a handler in a LiteralMessageSubscription on WebPipeline.KEY_SERVICE, so every handler
     * in start() is registered the same way, in the order of the calls.
     */
    private static void subscribe(WebServer server, MessageReceiver<WebTransaction> handler) {
        server.getWebPipeline().getServicePipeline().getSubscriptionBase()
                .subscribe(new LiteralMessageSubscription<>(handler, WebPipeline.KEY_SERVICE));
    }

    @BeforeClass
    public static void start() throws Exception {
        port = NetworkPortUtils.findFreePort();
        base = "http://localhost:" + port;
        WebServer server = new WebServer(port, 50);
        server.setBanner("Test Server");

        // Both this handler and HelloWorldHandler claim /cached; the modified-since test expects a
        // 304 for a matching If-Modified-Since and the greeting otherwise.
        subscribe(server, new ModifiedSinceHandler(Set.of("/cached")));
        subscribe(server, new HelloWorldHandler(Set.of("/hello", "/cached")));
        subscribe(server, new RedirectHandler(Set.of("/old"), "/hello"));
        subscribe(server, new FileServer(Set.of("/files")) {
            @Override
            public String getContentRoot(WebTransaction request) {
                return "web";
            }
        });
        // Only GET is overridden; the pipeline test expects a POST to /method to come back 405.
        subscribe(server, new MultiMethodHandler(Set.of("/method")) {
            @Override
            public HandlerStatus handleGetRequest(WebTransaction request) throws Throwable {
                // getPathInfo holds only the part after the matched prefix, so /method/sub answers
                // "got /sub".
                request.httpServletResponse.getOutputStream().print("got " + request.getPathInfo());
                return HandlerStatus.BREAK;
            }
        });
        subscribe(server, new PathHandler(Set.of("/boom")) {
            @Override
            public HandlerStatus handlePrefixedWebRequest(WebTransaction request) {
                throw new IllegalStateException("boom");
            }
        });
        // Subscribed last and with no path set; the tests expect it to answer 404 for paths that
        // no earlier handler serves.
        subscribe(server, new NotFoundHandler());

        // A new WebSocketConnection is made for each upgrade on /ws; session is stored in
        // onWebSocketConnect and used in onWebSocketText, so replying depends on connect having
        // run first.
        server.addSocketHandler((req, resp) -> new WebSocketConnection() {
            private Session session;

            @Override
            public void onWebSocketConnect(Session session) {
                this.session = session;
            }

            @Override
            public void onWebSocketText(String message) {
                // Echoes the text back with no write callback; the test waits for exactly this
                // string.
                session.getRemote().sendString("echo " + message, null);
            }
        }, "/ws");
        server.start();
    }

    /**
     * Extra arguments are header names and values in pairs, and headers() is called only when
     * there are any.
     */
    private static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
        if (headers.length > 0) {
            b.headers(headers);
        }
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void pipelineServesEachHandlerInTurn() throws Exception {
        assertEquals("Hello World!", get("/hello").body());
        assertEquals("got /sub", get("/method/sub").body());

        HttpResponse<String> redirect = get("/old");
        assertEquals(302, redirect.statusCode());
        assertEquals("/hello", redirect.headers().firstValue("Location").get());
        // Only /old itself is redirected; a longer path under it is expected to fall through to
        // the 404 handler.
        assertEquals(404, get("/old/more").statusCode());

        assertEquals(404, get("/nothing").statusCode());

        HttpResponse<String> post = http.send(HttpRequest.newBuilder(URI.create(base + "/method"))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(405, post.statusCode());
    }

    @Test
    public void modifiedSinceAnswers304OnlyWhenAsked() throws Exception {
        HttpResponse<String> first = get("/cached");
        assertEquals("Hello World!", first.body());
        String modified = first.headers().firstValue("Last-Modified").get();
        assertEquals(304, get("/cached", "If-Modified-Since", modified).statusCode());
        // A date at the epoch is older than any Last-Modified value, so the full body comes back
        // instead of a 304.
        assertEquals("Hello World!", get("/cached", "If-Modified-Since", "Thu, 01 Jan 1970 00:00:00 GMT").body());
    }

    @Test
    public void fileServerServesIndexAndAnswers304WhenCached() throws Exception {
        HttpResponse<String> index = get("/files/");
        assertEquals(200, index.statusCode());
        assertTrue(index.body().contains("Hello from the file server"));
        assertEquals("text/html", index.headers().firstValue("Content-Type").get());

        String lastModified = index.headers().firstValue("Last-Modified").get();
        assertEquals(304, get("/files/index.html", "If-Modified-Since", lastModified).statusCode());
        assertEquals(200, get("/files/index.html", "If-Modified-Since", "Thu, 01 Jan 1970 00:00:00 GMT").statusCode());
        assertEquals(404, get("/files/none.html").statusCode());
        // The %20 must reach the file server as a space, so that the folder "sub dir" under the
        // content root is found.
        assertTrue(get("/files/sub%20dir/").body().contains("Index of a folder"));
    }

    @Test
    public void failingHandlerGetsTheErrorPage() throws Exception {
        HttpResponse<String> error = get("/boom");
        assertEquals(500, error.statusCode());
        // The error page carries both the status and the banner set in start().
        assertTrue(error.body().contains("<h2>Error 500</h2><i>Test Server</i>"));
    }

    @Test
    public void webSocketAnswers() throws Exception {
        // Completed by the listener's onText with the first text message; the 5-second limits keep
        // the test from hanging if the handshake or the reply never comes.
        CompletableFuture<String> reply = new CompletableFuture<>();
        WebSocket ws = http.newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + port + "/ws"), new WebSocket.Listener() {
            @Override
            public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                reply.complete(data.toString());
                return null;
            }
        }).get(5, TimeUnit.SECONDS);
        ws.sendText("hi", true);
        assertEquals("echo hi", reply.get(5, TimeUnit.SECONDS));
    }
}
