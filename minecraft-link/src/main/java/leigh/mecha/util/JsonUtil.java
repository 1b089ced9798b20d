/*
 * Gson helpers. pretty re-serializes any JSON text with indentation through a shared
 * pretty-printing Gson, and parseJson reads a Reader into a JsonObject tree.
 */
package leigh.mecha.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.lang.reflect.Type;

public final class JsonUtil {

	private static final Gson gson = 
			new GsonBuilder().setPrettyPrinting().create();    

	private static final JsonParser jp = new JsonParser();

	/** Parses an UGLY json string and responds with a pretty JSON string. */
	public static String pretty(String ugly) {
		JsonElement je = jp.parse(ugly);
		return gson.toJson(je);
	}

	public static JsonObject parseJson(Reader reader) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// The adapter hands back the parsed tree unchanged, so fromJson yields the raw
		// JsonElement.
		gsonBuilder.registerTypeAdapter(JsonElement.class, new JsonDeserializer<JsonElement>() {
			@Override
			public JsonElement deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
				return json;
			}
		});
		Gson gson = gsonBuilder.create();
		JsonElement jsonElement = gson.fromJson(reader, JsonElement.class);
		// Throws IllegalStateException when the top-level value is not an object, such as an
		// array.
		return jsonElement.getAsJsonObject();
	}
}
