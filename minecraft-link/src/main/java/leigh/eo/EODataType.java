/*
 * Lists the value kinds an EO attribute can hold and maps each one to the name of the EO getter
 * that reads it and to the Java class backing it. string, password and hyperlink share String
 * handling in both maps, and a null type falls back to that handling after logging an error.
 */
package leigh.eo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.time.Instant;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The types supported by this extensible object system.
 */
public enum EODataType {

	/**
	 * String
	 */
	string,

	/** String */
	password,

	/** Instant */
	instant,

	/**
	 * String.
	 */
	hyperlink,

	/** List of EO instances */
	loop,

	/** Boolean */
	bool,

	/** Object */
	object,

	/** UUID */
	uuid,

	/** Locale */
	locale,

	/** Ipv4 */
	ipv4,

	/** Ipv6 */
	ipv6,

	/** Number */
	number;

	private static final Logger logger = LoggerFactory.getLogger(EODataType.class);

	/**
	 * Returns a method name as text, not a value; for example number gives "getNumber", whose
	 * BigDecimal result matches what getType returns.
	 */
	public static String getAccessor(EODataType type){
		if(type == null) {
			logger.error("getAccessor(): null type provided. Defaulting to getValueString()");
			return "getValueString";
		}

		logger.debug("Type matching for: {}", type);
		switch (type){
			case string:
			case hyperlink:
			case password:
				return "getValueString";
			case instant:
				return "getValueInstant";
			case loop:
				return "getValueLoop";
			case bool:
				return "getValueBoolean";
			case object:
				return "getValue";
			case uuid:
				return "getValueUUID";
			case locale:
				return "getValueLocale";
			case ipv4:
				return "getInet4Address";
			case ipv6:
				return "getInet6Address";
			case number:
				return "getNumber";
		}

		// Every constant has a case above, but Java does not treat a switch over an enum as
		// exhaustive, so a return or throw is needed here.
		throw new IllegalArgumentException("Unrecognized type");
	}

	/**
	 * Return the backing java class for this type.
	 */
	public static Class getType(EODataType type) {
		// A null type is treated as string, so it returns String.class instead of throwing.
		if(type == null) {
			logger.error("getType(): null type provided. Defaulting to string.");
			type = EODataType.string;
		}

		logger.debug("Type matching for: {}", type);
		switch (type){
			case string:
			case password:
			case hyperlink:
				return String.class;
			case instant:
				return Instant.class;
			case loop:
				return EOLoop.class;
			case bool:
				return Boolean.class;
			case object:
				// object maps to Serializable, the widest type an EO stores.
				return Serializable.class;
			case uuid:
				return UUID.class;
			case locale:
				return Locale.class;
			case ipv4:
				return Inet4Address.class;
			case ipv6:
				return Inet6Address.class;
			case number:
				return BigDecimal.class;
		}

		throw new IllegalArgumentException("Unrecognized type");
	}
}
