/*
 * A closeable resource that hands out an InputStream.
 */
package leigh.mecha.io;

import java.io.InputStream;

public interface HeavyInputStream
        extends AutoCloseable
{
    public InputStream getInputStream();
}
