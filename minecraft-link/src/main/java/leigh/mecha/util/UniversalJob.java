package leigh.mecha.util;

import leigh.mecha.log.MechaLogger;

public final class UniversalJob {

	/**
	 * Logs the lines framed as a banner, as a program starts.
	 */
	public static void banner(MechaLogger logger, String... lines) {
		int width = 0;
		for (String line : lines)
			width = Math.max(width, line.length());

		String rule = "*".repeat(width + 4);
		logger.info(rule);
		for (String line : lines)
			logger.info("* {} *", String.format("%-" + width + "s", line));
		logger.info(rule);
	}
}
