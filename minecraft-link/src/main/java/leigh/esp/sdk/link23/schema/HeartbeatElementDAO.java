package leigh.esp.sdk.link23.schema;

import leigh.eo.EO;

/**
 * Heartbeat element.
 */
public final class HeartbeatElementDAO {
	public static final String API_TYPE = "leigh.esp.link23.Heartbeat";

	/**
	 * Create an instance of Heartbeat.
	 */
	public static EO create() {
    	EO eo = new EO(API_TYPE);
    	return eo;
	}

    /** Asserts that the given {@link EO} is of type {@link #API_TYPE} */
    public static boolean assertType(EO eo) {
    	return eo.getApiType().equals(API_TYPE);
    }

    /** Reads API type from EO */
    public static String apiType(EO eo) {
    	return eo.getApiType();
    }

}
