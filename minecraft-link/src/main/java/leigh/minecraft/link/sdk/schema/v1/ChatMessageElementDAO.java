/*
 * Gives typed static access to an EO whose API type is leigh.minecraft.link.v1.ChatMessage,
 * matching the ChatMessage element built in SchemaGeneratorApp.generate with fields srcId, srcName
 * and msg. create stamps a new EO with that type. Every field accessor runs assertType first and
 * throws IllegalArgumentException on any other type, so these methods refuse an EO made for
 * another element. Values live in the EO under the KEY_ constants.
 */
package leigh.minecraft.link.sdk.schema.v1;

import java.util.UUID;

import leigh.eo.EO;

public final class ChatMessageElementDAO {
	// generated methods
	public static final String API_TYPE = "leigh.minecraft.link.v1.ChatMessage";
	/**
	 * These strings are the keys the EO is read and written by, so they must equal the schema's
	 * field names exactly.
	 */
	public static final String KEY_SRCID = "srcId";
	public static final String KEY_SRCNAME = "srcName";
	public static final String KEY_MSG = "msg";
	/**
	 * Only the API type is set here; callers fill srcId, srcName and msg through the setters
	 * below.
	 */
	public static EO create() {
		EO e = new EO(API_TYPE);
		return e;
	}
	// assert
	public static boolean assertType(EO eo) {
		return eo.getApiType().equals(API_TYPE);
	}
	// apiType
	public static String apiType(EO eo) {
		return eo.getApiType();
	}
	// field srcId get/set/label/value
	public static UUID getSrcId(EO eo) {
		// For an EO of type leigh.minecraft.link.v1.Shop the message reads Mismatched EO type:
		// [found: leigh.minecraft.link.v1.Shop] [expected: leigh.minecraft.link.v1.ChatMessage],
		// and nothing is read.
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueUUID(KEY_SRCID);
	}
	public static void setSrcId(EO eo, UUID value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_SRCID, value);
	}
	/**
	 * The label is written with setLabel under the same key as the value, and getLabelOrValueSrcId
	 * reads that key with getLabelOrValue.
	 */
	public static void setSrcIdLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_SRCID, label);
	}
	/**
	 * Returns a String even though srcId is stored as a UUID.
	 */
	public static String getLabelOrValueSrcId(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_SRCID);
	}
	public static void setIfUnsetSrcId(EO eo, UUID value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_SRCID, value);
	}
	// field srcName get/set/label/value
	public static String getSrcName(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueString(KEY_SRCNAME);
	}
	public static void setSrcName(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_SRCNAME, value);
	}
	public static void setSrcNameLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_SRCNAME, label);
	}
	public static String getLabelOrValueSrcName(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_SRCNAME);
	}
	public static void setIfUnsetSrcName(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_SRCNAME, value);
	}
	// field msg get/set/label/value
	public static String getMsg(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueString(KEY_MSG);
	}
	public static void setMsg(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_MSG, value);
	}
	public static void setMsgLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_MSG, label);
	}
	public static String getLabelOrValueMsg(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_MSG);
	}
	public static void setIfUnsetMsg(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_MSG, value);
	}
}
