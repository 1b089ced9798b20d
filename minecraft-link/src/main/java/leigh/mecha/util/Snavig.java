/*
 * Most converters return null and values of the target type unchanged and otherwise parse the
 * trimmed toString(); the numeric ones first take any other Number by its value. Bad text fails
 * with the parser's unchecked exception, such as NumberFormatException or DateTimeParseException.
 */
package leigh.mecha.util;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import leigh.mecha.math.IntIntervals;

/**
 * Converts stored values to the type a getter asks for. A value of that type comes back as it is and
 * null gives null; text and numbers, the forms JSON and YAML hand back, are converted.
 */
public final class Snavig {

	public static String convertToString(Object o) {
		return o == null ? null : o.toString();
	}

	public static String convertToLowercaseString(Object o) {
		return o == null ? null : o.toString().toLowerCase();
	}

	public static Pattern convertToPattern(Object o) {
		if (o == null || o instanceof Pattern)
			return (Pattern) o;
		return Pattern.compile(o.toString());
	}

	/**
	 * Null is false.
	 */
	public static boolean convertToBoolean(Object o) {
		if (o == null)
			return false;
		if (o instanceof Boolean)
			return (Boolean) o;
		if (o instanceof Number)
			return ((Number) o).doubleValue() != 0;
		// Only "true" in any letter case gives true; "yes" or "1" gives false.
		return Boolean.parseBoolean(o.toString().trim());
	}

	public static Integer convertToInteger(Object o) {
		if (o == null || o instanceof Integer)
			return (Integer) o;
		if (o instanceof Number)
			return ((Number) o).intValue();
		// Text must be a whole number: "2.0" throws NumberFormatException.
		return Integer.valueOf(o.toString().trim());
	}

	public static Double convertToDouble(Object o) {
		if (o == null || o instanceof Double)
			return (Double) o;
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.valueOf(o.toString().trim());
	}

	public static Float convertToFloat(Object o) {
		if (o == null || o instanceof Float)
			return (Float) o;
		if (o instanceof Number)
			return ((Number) o).floatValue();
		return Float.valueOf(o.toString().trim());
	}

	/**
	 * Numbers are epoch milliseconds, text is ISO-8601.
	 */
	public static Instant convertToInstant(Object o) {
		if (o == null || o instanceof Instant)
			return (Instant) o;
		if (o instanceof Date)
			return ((Date) o).toInstant();
		if (o instanceof Number)
			return Instant.ofEpochMilli(((Number) o).longValue());
		return Instant.parse(o.toString().trim());
	}

	public static BigDecimal convertToBigDecimal(Object o) {
		if (o == null || o instanceof BigDecimal)
			return (BigDecimal) o;
		// Other numbers also go through toString, so a Double 0.1 gives exactly 0.1, not its
		// binary expansion.
		return new BigDecimal(o.toString().trim());
	}

	/**
	 * Numbers are milliseconds, text is ISO-8601 (PT1M).
	 */
	public static Duration convertToDuration(Object o) {
		if (o == null || o instanceof Duration)
			return (Duration) o;
		if (o instanceof Number)
			return Duration.ofMillis(((Number) o).longValue());
		return Duration.parse(o.toString().trim());
	}

	public static UUID convertToUUID(Object o) {
		if (o == null || o instanceof UUID)
			return (UUID) o;
		return UUID.fromString(o.toString().trim());
	}

	public static IntIntervals convertToIntIntervals(Object o) {
		// Only a cast: anything but null or an IntIntervals throws ClassCastException.
		return (IntIntervals) o;
	}

	public static Date convertToDate(Object o) {
		if (o == null || o instanceof Date)
			return (Date) o;
		// Other values go through convertToInstant, so numbers are epoch milliseconds and text is
		// ISO-8601.
		return Date.from(convertToInstant(o));
	}

	/**
	 * Text is a language tag or a Locale's own form, "en-US" or "en_US".
	 */
	public static Locale convertToLocale(Object o) {
		if (o == null || o instanceof Locale)
			return (Locale) o;
		// Replacing '_' lets forLanguageTag read the Locale form too: "en_US" becomes "en-US".
		return Locale.forLanguageTag(o.toString().trim().replace('_', '-'));
	}

	public static Inet4Address convertToInet4Address(Object o) {
		// The cast follows the lookup, so IPv6 text asked for here throws ClassCastException.
		return (Inet4Address) convertToInetAddress(o);
	}

	public static Inet6Address convertToInet6Address(Object o) {
		return (Inet6Address) convertToInetAddress(o);
	}

	private static InetAddress convertToInetAddress(Object o) {
		if (o == null || o instanceof InetAddress)
			return (InetAddress) o;
		try {
			// getByName parses a literal address directly but resolves a host name, which can mean
			// a DNS lookup.
			return InetAddress.getByName(o.toString().trim());
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Not an address: " + o, e);
		}
	}
}
