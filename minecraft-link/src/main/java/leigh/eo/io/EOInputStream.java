/*
 * Source of objects, read one at a time, closed when done.
 */
package leigh.eo.io;

import java.io.IOException;

import leigh.eo.EO;

public interface EOInputStream extends AutoCloseable {
	public EO readEo() throws IOException;
}
