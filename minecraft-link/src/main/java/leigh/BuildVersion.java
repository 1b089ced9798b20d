/*
 * Holds the product version text and the product string built from it; main passes that string and
 * the class logger to UniversalJob.banner.
 */
package leigh;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.UniversalJob;

public final class BuildVersion {

	private static final MechaLogger logger = MechaLoggerFactory.getLogger(BuildVersion.class);

	public static String MASSIVE_VERSION = "mk16 mod0 (ADVANCE)";

	/**
	 * Concatenated once during class initialisation, so a later assignment to MASSIVE_VERSION does
	 * not change this string.
	 */
	public static String ESP_PROD_STR = "Enhanced Services Platform " + MASSIVE_VERSION + " / KABE";

	public static void main(String[] args) {
		UniversalJob.banner(logger, ESP_PROD_STR);
	}

}
