package leigh.esp.sdk.service;

import leigh.eo.EO;
import leigh.esp.sdk.service.schema.v1.MicroServiceCfgElementDAO;

/**
 * Builds the MicroService configuration from the command line.
 */
public class MicroServiceEnvironment {

	/**
	 * Convert command-line arguments to a configuration {@link EO}.
	 *
	 * @param args The Kabe URL followed by the source URI.
	 * @return A MicroServiceCfg {@link EO}.
	 */
	public static EO getCfg(String[] args) {
		EO cfg = MicroServiceCfgElementDAO.create();
		MicroServiceCfgElementDAO.setKabeUrl(cfg, args[0]);
		MicroServiceCfgElementDAO.setSrcUri(cfg, args[1]);
		return cfg;
	}
}
