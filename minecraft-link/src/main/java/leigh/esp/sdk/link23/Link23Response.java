package leigh.esp.sdk.link23;

import java.io.IOException;
import java.io.InputStream;

import leigh.eo.EO;
import leigh.eo.io.EOInputStream;
import leigh.eo.json.JsonInput;

import org.apache.http.client.methods.CloseableHttpResponse;

/**
 * NextGen outgoing HTTP response
 */
public class Link23Response implements AutoCloseable {
	private final CloseableHttpResponse response;

	@Override
	public String toString() {
		return "Link23Response{" +
				"response=" + response +
				"}" ;
	}

	public Link23Response(CloseableHttpResponse response) {
		this.response = response;
	}

	public InputStream getInputStream() throws IOException {
		return response.getEntity().getContent();
	}

	/**
	 * Get the HTTP content-type
	 */
	public String getContentType() {
		return response.getEntity().getContentType().getValue();
	}

	/**
	 * Get the {@link EOInputStream} to deserialize the response.
	 *
	 * @see #getResponse()
	 */
	public EOInputStream getResponseEoStream() throws IOException {
		return new JsonInput(response.getEntity().getContent());
	}

	/**
	 * Read a single {@link EO} as the {@link #response}.  {@link EO} can be null, but response shouldn't.
	 *
	 * @return The response; may be {@code null}
	 * @see #getResponseEoStream()
	 */
	public EO getResponse() throws Exception {
		try (EOInputStream is = getResponseEoStream()) {
			return is.readEo();
		}
	}

	@Override
	public void close() throws Exception {
		response.close();
	}
}
