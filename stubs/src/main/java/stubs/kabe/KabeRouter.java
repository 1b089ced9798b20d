// A stand-in for the Kabe router: takes Keikai registrations (srcUri -> dstUri) and forwards requests, streaming.
package stubs.kabe;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class KabeRouter {

    // Headers of one connection, not passed on.
    private static final Set<String> HOP_BY_HOP = Set.of("host", "connection", "content-length", "transfer-encoding", "keep-alive");

    private final int port;
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public KabeRouter(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getRawPath().equals("/keikai/v1") && ex.getRequestMethod().equals("POST")) {
                register(ex);
            } else {
                forward(ex);
            }
        } finally {
            ex.close();
        }
    }

    // One JSON line with srcUri and dstUri.
    private void register(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String src = field(body, "srcUri");
        String dst = field(body, "dstUri");
        if (src == null || dst == null) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        if (!dst.equals(routes.put(src, dst))) {
            System.out.println("registered " + src + " -> " + dst);
        }
        ex.sendResponseHeaders(200, -1);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    // To the dstUri of the longest registered srcUri that starts the path, plus the rest of the path and the query.
    private void forward(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String src = null;
        for (String s : routes.keySet()) {
            if (path.startsWith(s) && (src == null || s.length() > src.length())) {
                src = s;
            }
        }
        if (src == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        URL url = new URL(routes.get(src) + path.substring(src.length()) + (query == null ? "" : "?" + query));
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(method);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!HOP_BY_HOP.contains(h.getKey().toLowerCase())) {
                    conn.setRequestProperty(h.getKey(), String.join(", ", h.getValue()));
                }
            }
            if (body.length > 0 || method.equals("POST") || method.equals("PUT")) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status;
            try {
                status = conn.getResponseCode();
            } catch (ConnectException e) {
                ex.sendResponseHeaders(502, -1);
                return;
            }
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !HOP_BY_HOP.contains(h.getKey().toLowerCase())) {
                    ex.getResponseHeaders().put(h.getKey(), h.getValue());
                }
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null || method.equals("HEAD") || status == 204 || status == 304) {
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.sendResponseHeaders(status, 0);
            try (in; OutputStream out = ex.getResponseBody()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) >= 0) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    // args: <port>
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new KabeRouter(port).start();
        System.out.println("Kabe router listening on port " + port);
    }
}
