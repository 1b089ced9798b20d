/*
 * Typed static access to an EO of API type leigh.minecraft.link.v1.LandMemberRemoveRequest,
 * matching the element built in SchemaGeneratorApp.generate with lot, src and player. Field values
 * are kept in the EO under the KEY_ strings. Each accessor calls assertType first and throws
 * IllegalArgumentException when the EO carries another type. This keeps a remove request apart
 * from an add request, whose keys are identical.
 */
package leigh.minecraft.link.sdk.schema.v1;

import java.util.UUID;

import leigh.eo.EO;

public final class LandMemberRemoveRequestElementDAO {
	// generated methods
	public static final String API_TYPE = "leigh.minecraft.link.v1.LandMemberRemoveRequest";
	/**
	 * These keys equal those of the add request, so the two types differ only by API_TYPE.
	 */
	public static final String KEY_LOT = "lot";
	public static final String KEY_SRC = "src";
	public static final String KEY_PLAYER = "player";
	/**
	 * The new EO carries API_TYPE, which every field accessor below requires.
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
	// field lot get/set/label/value
	public static String getLot(EO eo) {
		// The check runs before any read. For a LandMemberAddRequest EO the message is Mismatched
		// EO type: [found: leigh.minecraft.link.v1.LandMemberAddRequest] [expected:
		// leigh.minecraft.link.v1.LandMemberRemoveRequest], and nothing is returned.
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueString(KEY_LOT);
	}
	public static void setLot(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_LOT, value);
	}
	public static void setLotLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_LOT, label);
	}
	public static String getLabelOrValueLot(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_LOT);
	}
	public static void setIfUnsetLot(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_LOT, value);
	}
	// field src get/set/label/value
	public static UUID getSrc(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueUUID(KEY_SRC);
	}
	public static void setSrc(EO eo, UUID value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_SRC, value);
	}
	/**
	 * The label goes under the same key as the value. getLabelOrValueSrc reads that key and
	 * returns a String even though src holds a UUID.
	 */
	public static void setSrcLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_SRC, label);
	}
	public static String getLabelOrValueSrc(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_SRC);
	}
	public static void setIfUnsetSrc(EO eo, UUID value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_SRC, value);
	}
	// field player get/set/label/value
	public static String getPlayer(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getValueString(KEY_PLAYER);
	}
	public static void setPlayer(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValue(KEY_PLAYER, value);
	}
	public static void setPlayerLabel(EO eo, String label) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setLabel(KEY_PLAYER, label);
	}
	public static String getLabelOrValuePlayer(EO eo) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		return eo.getLabelOrValue(KEY_PLAYER);
	}
	/**
	 * Writes through setValueIfUnset instead of setValue; EO decides how an existing value is
	 * treated.
	 */
	public static void setIfUnsetPlayer(EO eo, String value) {
		if(!assertType(eo)) throw new IllegalArgumentException("Mismatched EO type: [found: "+eo.getApiType()+"] [expected: "+API_TYPE+"]");
		eo.setValueIfUnset(KEY_PLAYER, value);
	}
}
