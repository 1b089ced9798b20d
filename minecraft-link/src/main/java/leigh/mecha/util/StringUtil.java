package leigh.mecha.util;

public final class StringUtil {

	public static String capitalize(String s) {
		if (s == null || s.isEmpty())
			return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	public static String decapitalize(String s) {
		if (s == null || s.isEmpty())
			return s;
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * The last part of s split by the regex, e.g. "a.b.C" by "\\." gives "C".
	 */
	public static String last(String s, String regex) {
		String[] parts = s.split(regex);
		return parts[parts.length - 1];
	}
}
