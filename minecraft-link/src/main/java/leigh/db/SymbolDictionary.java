/*
 * Declares a closeable lookup that maps a string value to an int.
 */
package leigh.db;

import java.io.Closeable;

public interface SymbolDictionary extends Closeable
{
	int read(String value) throws Exception;
}
