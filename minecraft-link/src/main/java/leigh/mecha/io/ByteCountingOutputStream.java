package leigh.mecha.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A convenient little class that can tell you how many bytes things took.
 */
public final class ByteCountingOutputStream
    extends OutputStream {
    private long size;

    @Override
    public void write(int b)
        throws IOException {
        size++;
    }

    @Override
    public void write(byte[] b, int off, int len)
        throws IOException {
        size += len;
    }

    public long size() {
        return size;
    }
}
