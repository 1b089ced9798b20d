/*
 * Converts between EO and org.json objects in both directions. toEo reads "_type", copies each
 * non-underscore, non-null key, turns arrays into EOLoops through toEoLoop, which calls toEo for
 * each element, and then applies "_meta" entries through setMetaValue. toJson mirrors this by
 * writing data keys, recursing into loops as arrays, and emitting metadata with its prefix
 * stripped and an isWeak flag instead.
 */
package leigh.eo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class EOJsonSerializer {

	public static final String TYPE_KEY = "_type";

	public static final String META_KEY = "_meta";

	public static final String UNDERSCORE = "_";

	public static final String META_VALUE = "value";

	public static final String META_ISWEAK = "isWeak";

	private static final MechaLogger logger = MechaLoggerFactory.getLogger(EOJsonSerializer.class);

	public static EO toEo(JSONObject object) {
		EO eo;
		try {
			// getString throws when "_type" is missing, and the catch then leaves the EO untyped.
			eo = new EO(object.getString(EOJsonSerializer.TYPE_KEY));
		} catch (JSONException e) {
			eo = new EO();
		}

		for(String key : object.keySet()) {

			// skip meta and other internal data
			if(key.startsWith(UNDERSCORE) || object.isNull(key)) {
				continue;
			}

			// its a loop? deal with arrays
			Object val = object.opt(key);
			if(val instanceof JSONArray) {
				EOLoop loop = toEoLoop((JSONArray)val);
				eo.setValue(key, loop);
			} else {
				// Strings, numbers and booleans are Serializable and are stored; other values are
				// logged and dropped.
				if(val instanceof Serializable) {
					eo.setValue(key, (Serializable)val);
				} else {
					logger.warn("Could not deserialize JSON value. Dropping that value. [val: {}]", val);
				}
			}
		}

		// process generic metadata
		JSONObject metaRoot = object.optJSONObject(META_KEY);
		if(metaRoot != null) {
			for(String apiKey : metaRoot.keySet()) {

				// Expected shape: {apiKey: {metaType: {"value": text, "isWeak": bool}}}; a missing
				// field makes getString or getBoolean throw out of toEo.
				JSONObject metaArray = metaRoot.getJSONObject(apiKey);
				logger.info("meta: {}", metaArray);

				for (String metaType : metaArray.keySet()) {
					JSONObject metaParam = metaArray.getJSONObject(metaType);

					String metaValue = metaParam.getString(META_VALUE);
					boolean metaIsWeak = metaParam.getBoolean(META_ISWEAK);

					eo.setMetaValue(apiKey, metaType, metaValue, metaIsWeak);
				}
			}
		}

		return eo;
	}

	/**
	 * Returns the loop parsed from the array.
	 */
	public static EOLoop toEoLoop(JSONArray val) {
		EOLoop loop = new EOLoop();

		for(int i=0; i<val.length(); i++) {
			try {
				// A bad element is logged and skipped, so the loop can be shorter than the array;
				// an array of three with one number in it yields two EOs.
				loop.add(toEo(val.getJSONObject(i)));
			} catch (JSONException e) {
				logger.warn("JSON was illegal. {}", e);
			}
		}

		return loop;
	}

	public static JSONObject toJson(EO eo) throws JSONException {
		JSONObject obj = new JSONObject();

		if( eo.getKeys().size() > 0 ) {
			for (Map.Entry<String, Serializable> entry : eo.getData().entrySet()) {

				// skip metadata... that needs to be set separately
				if (entry.getKey().startsWith(EOJsonSerializer.UNDERSCORE)) {
					// Underscore keys are left out, matching toEo, which would skip them anyway.
					continue;
				}

				if (entry.getValue() instanceof EOLoop) {
					JSONArray array = new JSONArray();
					obj.put(entry.getKey(), array);

					for (EO value : ((EOLoop) entry.getValue())) {
						array.put(EOJsonSerializer.toJson(value));
					}
				} else {
					obj.put(entry.getKey(), entry.getValue());
				}
			}
		}

		// A null type makes org.json's put remove the key, so no "_type" is written.
		obj.put(EOJsonSerializer.TYPE_KEY, eo.getApiType());

		if(eo.getMeta() != null) {
			JSONObject metaObj = new JSONObject();

			for(Map.Entry<String, HashMap<String, Serializable>> metaAttr : eo.getMeta().entrySet()) {

				// metaAttr.getValue(): key -> { type, value }
				JSONObject metaAttrJson = new JSONObject();
				metaObj.put(metaAttr.getKey(), metaAttrJson);

				for(Map.Entry<String, Serializable> metaValue : metaAttr.getValue().entrySet()) {
					JSONObject metaValueJson = new JSONObject();

					String type = metaValue.getKey();

					if(type.startsWith(UNDERSCORE)) {
						metaValueJson.put(META_ISWEAK, true);
					} else if(type.startsWith("#")) {
						metaValueJson.put(META_ISWEAK, false);
					}

					metaValueJson.put(META_VALUE, metaValue.getValue());

					// strip off prefix when jsonifying
					metaAttrJson.put(type.substring(1), metaValueJson);
				}
			}


			// The meta map can be non-null but empty, for example after clear(), so "_meta" is
			// written only when it holds at least one attribute.
			if(metaObj.keySet().size() > 0) {
				obj.put(META_KEY, metaObj);
			}
		}

		return obj;
	}

}
