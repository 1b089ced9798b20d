/*
 * Reads objects from UTF-8 JSON text holding one object per line, converting each through
 * EOJsonSerializer.
 */
package leigh.eo.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;

import leigh.eo.EO;
import leigh.eo.EOJsonSerializer;
import leigh.eo.io.EOInputStream;
import org.json.JSONObject;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class JsonInput implements EOInputStream, AutoCloseable {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(JsonInput.class);
	
	private final BufferedReader reader;

	public JsonInput(InputStream inputStream) {
		this.reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
	}

	@Override
	public EO readEo() throws IOException {
		try {
			String str;

			// End of input yields null, which tells the caller to stop; a blank line is still
			// handed to the JSON parser.
			if ((str = this.reader.readLine()) == null) {
				return null;
			}

			JSONObject obj = new JSONObject(str);

			return EOJsonSerializer.toEo(obj);
		} catch (NoSuchElementException e) {
			return null;
		}
	}

	@Override
	public void close() throws IOException {
		// Closing the reader also closes the wrapped input stream.
		this.reader.close();
	}
}
