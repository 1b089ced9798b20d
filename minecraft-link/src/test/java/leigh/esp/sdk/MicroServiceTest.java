/*
 * Integration tests for the micro-service SDK. The stub Kabe router runs on a free port, an
 * EchoService registers behind it under /echo, and ESPClient calls reach the service through the
 * router. Setup polls until routing works. The tests then cover JSON and multipart requests,
 * futures from apiRequest, error statuses with connection reuse, and a persistent cookie file.
 */
package leigh.esp.sdk;

import jakarta.servlet.http.Cookie;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import leigh.eo.EO;
import leigh.esp.sdk.link23.Link23Response;
import leigh.esp.sdk.service.MicroService;
import leigh.esp.sdk.service.MicroServiceEnvironment;
import leigh.mecha.http.client.PersistentCookieStore;
import leigh.mecha.http.server.WebTransaction;
import leigh.mecha.net.NetworkPortUtils;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.kabe.KabeRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A micro-service registered by its KeikaiClient with the Kabe stand-in, and ESPClient calling it there.
 */
public class MicroServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Base URL of the service as reached through the router, set once by start and shared by every
     * test.
     */
    private static String service;

    /** Answers the request EO with the path it came to, the text of its "file" part if any, and a cookie. */
    private static class EchoService extends MicroService {
        EchoService(EO cfg) throws IOException {
            super(cfg);
        }

        @Override
        public void serviceRequest(WebTransaction txn) throws Throwable {
            EO in = getInputObject(txn);
            // A missing input EO or one of type test.Bad gets a 400, which the error test relies
            // on.
            if (in == null || in.isType("test.Bad")) {
                sendError(txn, 400);
                return;
            }
            // The path seen here has the /echo prefix removed, so a call to the service's
            // /v1/hello echoes /v1/hello.
            in.setValue("path", txn.getPathInfo());
            if (txn.isMultipartRequest()) {
                // Reads the uploaded part named file as UTF-8 text.
                in.setValue("file", new String(txn.httpServletRequest.getPart("file").getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            }
            // The seen cookie is what cookiesAreKeptInTheirFile looks for in the stored file.
            txn.httpServletResponse.addCookie(new Cookie("seen", "yes"));
            sendResponse(txn, in);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        int port = NetworkPortUtils.findFreePort();
        new KabeRouter(port).start();
        String kabe = "http://localhost:" + port;
        // The service runs on its own thread, configured with the router URL and the /echo path.
        new Thread(new EchoService(MicroServiceEnvironment.getCfg(new String[] {kabe, "/echo"}))).start();
        service = kabe + "/echo";

        // KeikaiClient registers once a second; until then the router answers 404 itself.
        HttpClient http = HttpClient.newHttpClient();
        // Up to 100 tries 200 ms apart, about 20 seconds, before setup fails; any status other
        // than 200 means the service is not reachable yet.
        for (int i = 0; i < 100; i++) {
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(service + "/v1/ping"))
                    .POST(HttpRequest.BodyPublishers.ofString("{}")).build(), HttpResponse.BodyHandlers.ofString());
            if (r.statusCode() == 200) {
                return;
            }
            Thread.sleep(200);
        }
        fail("the service never registered with Kabe");
    }

    @Test
    public void jsonRequestIsAnsweredThroughTheRouter() throws Exception {
        // The echo returns n unchanged and adds the path the service saw.
        EO answer = new ESPClient(service).link23Request("/v1/hello", new EO("test.Hello").setValue("n", 7)).getResponse();

        assertTrue(answer.isType("test.Hello"));
        assertEquals(Integer.valueOf(7), answer.getValueInteger("n"));
        assertEquals("/v1/hello", answer.getValueString("path"));
    }

    @Test
    public void multipartRequestCarriesTheDocumentAndItsParts() throws Exception {
        ContentPart file = new ContentPart(new ByteArrayInputStream("file body".getBytes(StandardCharsets.UTF_8)),
                "file", ContentTypes.CONTENT_TYPE_TEXT, true);

        // Sends the EO together with one content part; the name Zoë checks that non-ASCII text
        // survives the multipart request.
        EO answer = new ESPClient(service).request("/v1/upload", new EO("test.Upload").setValue("name", "Zoë"), List.of(file)).getResponse();

        assertTrue(answer.isType("test.Upload"));
        assertEquals("Zoë", answer.getValueString("name"));
        assertEquals("file body", answer.getValueString("file"));
    }

    @Test
    public void asyncRequestSetsItsFutureResult() throws Exception {
        // apiRequest returns a future; get waits for the response, which try-with-resources then
        // closes.
        try (Link23Response response = new ESPClient(service).apiRequest("/v1/async", new EO("test.Async")).get()) {
            assertEquals("/v1/async", response.getResponse().getValueString("path"));
        }
    }

    @Test(timeout = 10_000)
    public void errorStatusIsReported() throws Exception {
        // more errors than the client's 20 connections to one host: each must give its connection back
        ESPClient client = new ESPClient(service);
        // Each failure must come back as an IOException naming the status in brackets; a request
        // left waiting for a free connection would hit the 10-second timeout instead.
        for (int i = 0; i < 25; i++) {
            try {
                client.link23Request("/v1/bad", new EO("test.Bad"));
                fail();
            } catch (IOException e) {
                assertTrue(e.getMessage().contains("[400]"));
            }
        }
        // The future form reports the same error as a null result rather than an exception.
        assertEquals(null, new ESPClient(service).apiRequest("/v1/bad", new EO("test.Bad")).get());
    }

    @Test
    public void cookiesAreKeptInTheirFile() throws Exception {
        Path cookies = tmp.getRoot().toPath().resolve("cookies.db");
        // With a file path the client keeps its cookies there; the response is closed before the
        // file is read back.
        new ESPClient(service, cookies).link23Request("/v1/hello", new EO("test.Hello")).close();

        // Reloading from the file must find the seen cookie that EchoService set.
        assertEquals("yes", PersistentCookieStore.loadOrNew(cookies).getCookies().get(0).getValue());
    }
}
