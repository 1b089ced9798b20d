package leigh.esp.sdk.service;

import jakarta.servlet.MultipartConfigElement;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.Part;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import leigh.eo.EO;
import leigh.eo.io.EOInputStream;
import leigh.eo.json.JsonInput;
import leigh.eo.json.JsonOutput;
import leigh.esp.keikai.sdk.KeikaiClient;
import leigh.esp.sdk.link23.Link23Request;
import leigh.esp.sdk.service.schema.v1.MicroServiceCfgElementDAO;
import leigh.mecha.fabric.HandlerStatus;
import leigh.mecha.fabric.LiteralMessageSubscription;
import leigh.mecha.http.server.PrefixedHandler;
import leigh.mecha.http.server.WebServer;
import leigh.mecha.http.server.WebTransaction;
import leigh.mecha.io.FileUtil;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.net.NetworkPortUtils;

/**
 * Base class for a microservice. It runs a local {@link WebServer} on a free port, serves requests under
 * {@link #LOCAL_PREFIX} and runs a {@link KeikaiClient} built from the given configuration.
 */
public abstract class MicroService extends PrefixedHandler implements Runnable {
	private final static MechaLogger logger = MechaLoggerFactory.getLogger(MicroService.class);

	/** Every microservice gets this prefix. */
	public static final String LOCAL_PREFIX = "/svc";
	/** All configured services will handle this */
	private static final HashSet<String> prefixes = new HashSet<>();

	static {
		prefixes.add(LOCAL_PREFIX);
	}

	private final KeikaiClient keikaiClient;
	private final WebServer webserver;
	private final MultipartConfigElement MULTI_PART_CONFIG = new MultipartConfigElement(String.valueOf(FileUtil.createTmpDirectory("esp", ".tmp")));
	private boolean isRunning = false;

	public MicroService(EO cfg) throws IOException {
		super(prefixes);

		final String hostAddress = InetAddress.getLocalHost().getHostName();
		final int localPort = NetworkPortUtils.findFreePort();
		final String localUrl = "http://" + hostAddress + ":" + localPort + LOCAL_PREFIX;

		logger.info("Initializing. [host: {}] [localUrl: {}]", hostAddress, localUrl);

		this.keikaiClient = new KeikaiClient(MicroServiceCfgElementDAO.getKabeUrl(cfg),
				MicroServiceCfgElementDAO.getSrcUri(cfg), localUrl);
		this.webserver = new WebServer(localPort, 1000);

		prefixes.add(LOCAL_PREFIX);

		webserver.getWebPipeline().getServicePipeline().getSubscriptionBase().subscribe(new LiteralMessageSubscription<>(
				this, "service"));
	}

	@Override
	public void run() {
		isRunning = true;
		new Thread(keikaiClient).start();
		webserver.start();
	}

	public EOInputStream getInputStream(WebTransaction txn) throws IOException, ServletException {
		logger.info("Mime-type: {}", txn.httpServletRequest.getContentType());

		if (!txn.isMultipartRequest()) {
			return new JsonInput(txn.httpServletRequest.getInputStream());
		}

		// Jetty reads the multipart configuration from this request attribute
		txn.request.setAttribute("org.eclipse.jetty.multipartConfig", MULTI_PART_CONFIG);
		Part part = txn.httpServletRequest.getPart(Link23Request.MULTIPART_REQUEST_KEY);
		if (part == null) {
			return null;
		}

		return new JsonInput(part.getInputStream());
	}

	/**
	 * Retrieve and parse the input object from the incoming web request.
	 *
	 * @return NULL or valid {@link EO}...so make it valid.
	 */
	public EO getInputObject(WebTransaction txn) throws Exception {
		try (EOInputStream is = getInputStream(txn)) {
			if (is == null) {
				return null;
			}
			return is.readEo();
		}
	}

	@Override
	public String
	toString() {
		return "MicroService{" +
				"keikaiClient=" + keikaiClient +
				", webserver=" + webserver +
				", isRunning=" + isRunning +
				"}";
	}

	public void sendError(WebTransaction request, int statusCode) throws IOException {
		request.httpServletResponse.setStatus(statusCode);
		request.httpServletResponse.setContentType("text/plain");

		StringBuffer sb = new StringBuffer();
		sb.append("ERROR " + statusCode + '\n');
		request.httpServletResponse.getOutputStream().write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Emit/send a JSON-serialized response document, close connection.
	 * @param response May be {@code null}.
	 */
	public void sendResponse(WebTransaction txn, EO response) throws IOException {
		try (JsonOutput out = new JsonOutput(txn.httpServletResponse.getOutputStream())) {
			out.writeEO(response);
		}
	}

	public abstract void serviceRequest(WebTransaction txn) throws Throwable;

	/**
	 * Handle requests to {@link #LOCAL_PREFIX}.
	 */
	@Override
	final public HandlerStatus handlePrefixedWebRequest(WebTransaction request) throws Throwable {
		serviceRequest(request);

		return HandlerStatus.BREAK;
	}

}
