/*
 * Writes each object as one line of UTF-8 JSON ended by CRLF, the format JsonInput reads back line
 * by line.
 */
package leigh.eo.json;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import leigh.eo.EO;
import leigh.eo.EOJsonSerializer;
import leigh.eo.io.EOOutputStream;
import org.json.JSONObject;

public class JsonOutput implements EOOutputStream {
	private final OutputStream os;

	public JsonOutput(OutputStream outputStream) {
		this.os = outputStream;
	}

	@Override
	public void writeEO(EO obj) throws IOException {
		JSONObject json = EOJsonSerializer.toJson(obj);
		
		os.write(json.toString().getBytes(StandardCharsets.UTF_8));
		os.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void close() throws IOException {
		this.os.close();
	}

	public void flush() throws IOException {
		this.os.flush();
	}
}
