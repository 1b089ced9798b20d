package leigh.esp.sdk.link23;

/**
 * Describes a NextGen outgoing HTTP request
 */
public class Link23Request {
	/** Name of the multipart part that carries the request document. */
	public static String MULTIPART_REQUEST_KEY = "leigh.esp.link23.request";

}
