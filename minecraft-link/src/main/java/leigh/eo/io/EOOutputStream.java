/*
 * Sink that writes objects one at a time and is closed afterwards.
 */
package leigh.eo.io;

import leigh.eo.EO;

public interface EOOutputStream extends AutoCloseable {
	public void writeEO(EO obj) throws Exception;
}
