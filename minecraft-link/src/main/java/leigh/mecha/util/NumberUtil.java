package leigh.mecha.util;

public final class NumberUtil {

	private static final String[] UNITS = {"B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB"};

	/**
	 * A byte count in the largest binary unit that keeps it at 1 or more, e.g. 1536 gives "1.5 KiB".
	 */
	public static String humanByteSize(long bytes) {
		double size = bytes;
		int unit = 0;
		while (Math.abs(size) >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		if (unit == 0)
			return bytes + " B";
		return String.format("%.1f %s", size, UNITS[unit]);
	}
}
