/*
 * HTTP client for an ESP server: every call POSTs to the base URL joined with a path, encoding EOs
 * as JSON. The non-deprecated calls hand a 200 response, still open, to a new Link23Response. Any
 * non-200 answer closes the response and raises IOException. The two apiRequest overloads that
 * return FutureResult run the blocking calls on a new thread each, completing with the result or
 * with null on failure. The deprecated overloads instead read the body through a callback and
 * close the response themselves. One pooled, redirect-following HttpClient per instance serves all
 * calls.
 */
package leigh.esp.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import leigh.eo.EO;
import leigh.eo.io.EOInputStream;
import leigh.eo.json.JsonInput;
import leigh.eo.json.JsonOutput;
import leigh.esp.sdk.link23.Link23Request;
import leigh.esp.sdk.link23.Link23Response;
import leigh.mecha.http.client.PersistentCookieStore;
import leigh.mecha.lang.FutureResult;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class ESPClient {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(ESPClient.class);

    /**
     * Built once per instance with a pool of up to 200 connections, 20 per route, so concurrent
     * apiRequest threads share it.
     */
    private final CloseableHttpClient httpClient;
    private final String doorUrl;

    // .. CONSTRUCTORS ..

    public ESPClient(final String doorUrl) {
        this.doorUrl = doorUrl;

        final PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(200);
        cm.setDefaultMaxPerRoute(20);

        this.httpClient = HttpClientBuilder.create()
                .setRedirectStrategy(new LaxRedirectStrategy())
                .setConnectionManager(cm)
                .build();
    }

    public ESPClient(final String doorUrl, final Path cookieDb) throws IOException, ClassNotFoundException {
        this.doorUrl = doorUrl;

        final PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
        cm.setMaxTotal(200);
        cm.setDefaultMaxPerRoute(20);

        // The declared IOException and ClassNotFoundException can only come from this load,
        // because nothing else in the constructor throws either checked type.
        final PersistentCookieStore cookieStore = PersistentCookieStore.loadOrNew(cookieDb);

        this.httpClient = HttpClientBuilder.create()
                .setDefaultCookieStore(cookieStore)
                .setRedirectStrategy(new LaxRedirectStrategy())
                .setConnectionManager(cm)
                .build();
    }

    // .. PUBLIC ..


    public Link23Response link23Request(final String path, final EO data) throws IOException {
        final HttpPost post = new HttpPost(doorUrl + path);
        post.setHeader("Content-type", "application/json");

        // With null data, the POST goes out with no body but still carries the JSON content type
        // header.
        if (data != null) {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            logger.debug("Sending request: {}", data);
            final JsonOutput out = new JsonOutput(bos);
            out.writeEO(data);

            post.setEntity(new ByteArrayEntity(bos.toByteArray()));
        }

        // On success the response is not closed here; it stays open inside the returned
        // Link23Response.
        CloseableHttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() != 200) {
            response.close();
            throw new IOException("ESP returned other than 200. Status: [" + response.getStatusLine().getStatusCode() + "] [path: [" + path + "]");
        }

        return new Link23Response(response);
    }

    public Link23Response link23Request(final String path, final EOInputStream data) throws IOException {
        final HttpPost post = new HttpPost(doorUrl + path);
        post.setHeader("Content-type", "application/json");

        if (data != null) {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            logger.debug("Sending request: {}", data);
            final JsonOutput out = new JsonOutput(bos);

            // Drains the stream, writing each EO into the same JSON buffer one after another until
            // readEo returns null.
            while (true) {
                final EO obj = data.readEo();
                if (obj == null) {
                    break;
                }
                out.writeEO(obj);
            }

            post.setEntity(new ByteArrayEntity(bos.toByteArray()));
        }

        CloseableHttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() != 200) {
            response.close();
            throw new IOException("ESP returned other than 200. Status: [" + response.getStatusLine().getStatusCode() + "] [path: [" + path + "]");
        }

        return new Link23Response(response);
    }


    public Link23Response request(final String path, final EO data, final List<ContentPart> parts) throws Exception {
        final MultipartEntityBuilder mimeBuilder = MultipartEntityBuilder.create();

        final HttpPost post = new HttpPost(doorUrl + path);

        {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            logger.debug("Sending request: {}", data);
            final JsonOutput out = new JsonOutput(bos);
            out.writeEO(data);

            // The EO goes in as a JSON text part under MULTIPART_REQUEST_KEY, ahead of the content
            // parts. No Content-type header is set on the post, so the one from the multipart
            // entity applies.
            mimeBuilder.addTextBody(Link23Request.MULTIPART_REQUEST_KEY, bos.toString(StandardCharsets.UTF_8), ContentType.APPLICATION_JSON);
        }

        // parts must be non-null; an empty list sends only the JSON part.
        for (ContentPart part : parts) {
            logger.info("Adding part to request: {}", part);
            part.addToBuilder(mimeBuilder);
        }

        post.setEntity(mimeBuilder.build());
        CloseableHttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() != 200) {
            response.close();
            throw new IOException("ESP returned other than 200. Status: [" + response.getStatusLine().getStatusCode() + "] [path: [" + path + "]");
        }

        return new Link23Response(response);
    }

    public FutureResult<Link23Response> apiRequest(final String path, final EO data, final List<ContentPart> parts) {
        final FutureResult<Link23Response> fr = new FutureResult<>();

        // Each call starts a fresh unpooled thread. On any failure the future is completed with
        // null and the stack trace is printed, so callers must check for null.
        new Thread(() -> {
            try {
                fr.set(request(path, data, parts));
            } catch (Exception e) {
                fr.set(null);
                e.printStackTrace();
            }
        }).start();

        return fr;
    }

    public FutureResult<Link23Response> apiRequest(final String path, final EO data) {
        final FutureResult<Link23Response> fr = new FutureResult<>();

        new Thread(() -> {
            try {
                // Uses the single-EO JSON overload, not the multipart one.
                fr.set(link23Request(path, data));
            } catch (Exception e) {
                fr.set(null);
                e.printStackTrace();
            }
        }).start();

        return fr;
    }


    @Deprecated
    public void request(final String path, final EO data) throws Exception {
        // The cast selects the ResponseConsumer overload, since a bare null would match both it
        // and the List overload.
        request(path, data, (ResponseConsumer) null);
    }

    @Deprecated
    public void request(final String path, final EO data, final ResponseConsumer consumer) throws Exception {
        final HttpPost post = new HttpPost(doorUrl + path);
        post.setHeader("Content-type", "application/json");

        if (data != null) {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            logger.debug("Sending request: {}", data);
            final JsonOutput out = new JsonOutput(bos);
            out.writeEO(data);

            post.setEntity(new ByteArrayEntity(bos.toByteArray()));
        }

        // try-with-resources closes the response after the consumer returns, so the stream given
        // to drainResponse is only usable during that call.
        try (CloseableHttpResponse response = httpClient.execute(post)) {
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IOException("ESP returned other than 200. Status: [" + response.getStatusLine().getStatusCode() + "] [path: [" + path + "]");
            }

            if (consumer != null) {
                // With a null consumer, the body is closed without being read.
                consumer.drainResponse(response.getEntity().getContent());
            }
        }
    }

    @Deprecated
    public void apiRequest(final String path, final EO data, final EOResponseConsumer response) throws Exception {
        request(path, data, new ResponseConsumer() {
            @Override
            public void drainResponse(final InputStream is) throws Exception {
                final JsonInput in = new JsonInput(is);

                boolean hasWritten = false;

                while (true) {
                    final EO obj = in.readEo();
                    if (obj == null) {
                        break;
                    }
                    response.handle(obj);
                    hasWritten = true;
                }

                // An empty response still calls handle once with null, so callers always get at
                // least one callback.
                if (!hasWritten) {
                    response.handle(null);
                }
            }
        });
    }
}
