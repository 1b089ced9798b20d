package leigh.mecha.nio;

import java.nio.ByteBuffer;

public class ByteBufferUtil {
    /**
     * Extracts a byte array from a ByteBuffer. Although there is a method on {@link ByteBuffer} 'array' that will get a byte[],
     * it is not to be used against read only {@link ByteBuffer} instances. To be sure getting the array doesn't cause a problem,
     * this utility method should be used instead and will determine the correct logic of extracting array of bytes.
     * @param buf Input {@link ByteBuffer} to convert into byte[]. Cannot be null.
     * @return byte[] extracted from {@link ByteBuffer}.
     */
    public static byte[] array(ByteBuffer buf) {
        // A writable buffer with an accessible array hands back its whole backing array, regardless of position and limit.
        if (!buf.isReadOnly() && buf.hasArray()) {
            return buf.array();
        }

        // A read-only or direct buffer exposes no array, so its content up to the limit is copied
        // out. The get leaves the position advanced.
        byte[] b = new byte[buf.limit()];

        buf.rewind();
        buf.get(b);
        return b;
    }
}
