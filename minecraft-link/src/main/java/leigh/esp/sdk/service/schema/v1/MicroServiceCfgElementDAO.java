package leigh.esp.sdk.service.schema.v1;

import java.math.BigDecimal;

import leigh.eo.EO;

/**
 * This is a configuration for a MicroService.
 *
 * @see leigh.esp.sdk.service.MicroService
 */
public final class MicroServiceCfgElementDAO {
	public static final String API_TYPE = "leigh.esp.sdk.service.v1.MicroServiceCfg";

	// String
	/**
	 * Kabe URL
	 */
	public static final String KEY_KABEURL = "kabeUrl";
	// String
	/**
	 * Source URI
	 */
	public static final String KEY_SRCURI = "srcUri";
	// Number
	/**
	 * Port on which to listen.
	 */
	public static final String KEY_LISTENPORT = "listenPort";

	/**
	 * Create an instance of MicroServiceCfg.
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

    // kabeUrl:String
	/**
	 * Reads the <i>kabeUrl</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setKabeUrl
	 */
	public static String getKabeUrl(EO eo) {
		if (!assertType(eo)) {
				throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		return eo.getValueString(KEY_KABEURL);
	}


	/**
	 * Sets the <i>kabeUrl</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setIfUnsetKabeUrl
	 */
	public static void setKabeUrl(EO eo, String value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_KABEURL, value);
	}

	/**
	 * Sets the <i>kabeUrl</i> property from a EO of type {@link #API_TYPE} <b>iff</b> the property hasn't been
	 * already set (including a null value).
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setKabeUrl
	 */
	public static void setIfUnsetKabeUrl(EO eo, String value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValueIfUnset(KEY_KABEURL, value);
	}

    // srcUri:String
	/**
	 * Reads the <i>srcUri</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setSrcUri
	 */
	public static String getSrcUri(EO eo) {
		if (!assertType(eo)) {
				throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		return eo.getValueString(KEY_SRCURI);
	}


	/**
	 * Sets the <i>srcUri</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setIfUnsetSrcUri
	 */
	public static void setSrcUri(EO eo, String value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_SRCURI, value);
	}

	/**
	 * Sets the <i>srcUri</i> property from a EO of type {@link #API_TYPE} <b>iff</b> the property hasn't been
	 * already set (including a null value).
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setSrcUri
	 */
	public static void setIfUnsetSrcUri(EO eo, String value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValueIfUnset(KEY_SRCURI, value);
	}

	// Numeric

    // listenPort:Number
	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, int value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT , Integer.valueOf(value));
	}


	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, float value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT , Float.valueOf(value));
	}


	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, double value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT , Double.valueOf(value));
	}


	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, long value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT , Long.valueOf(value));
	}


	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, short value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT , Short.valueOf(value));
	}

    /**
	 * Reads the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #setListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static BigDecimal getListenPort(EO eo) {
		if (!assertType(eo)) {
				throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		return eo.getNumber(KEY_LISTENPORT);
	}


	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE}.
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setIfUnsetListenPort
	 */
	public static void setListenPort(EO eo, BigDecimal value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValue(KEY_LISTENPORT, value);
	}

	/**
	 * Sets the <i>listenPort</i> property from a EO of type {@link #API_TYPE} <b>iff</b> the property hasn't been
	 * already set (including a null value).
	 * @throws IllegalArgumentException if the eo parameter is not of type {@link #API_TYPE}.
	 *
	 * @see #getListenPort
	 * @see #setListenPort
	 */
	public static void setIfUnsetListenPort(EO eo, BigDecimal value) {
		if (!assertType(eo)) {
			throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]") ;
		}
		eo.setValueIfUnset(KEY_LISTENPORT, value);
	}
}
