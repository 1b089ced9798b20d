/*
 * Serializes objects into an in-memory buffer through a byte counter, so the serialized size comes
 * from getByteCount and the bytes can be read back with getInput.
 */
package leigh.mecha.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.io.output.CountingOutputStream;

/**
 * A convenient little class to tell you how many bytes a particular Serializable object will take if
 * written using ObjectOutputStream.
 */
public final class StreamSimulator
{

    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    /**
     * The counter wraps the buffer, so both see the same bytes; the count grows over every write,
     * each stream header included.
     */
    final CountingOutputStream stream = new CountingOutputStream(byteStream);

    @Override
    public String toString()
    {
        return "StreamSimulator{" +
                "byteStream=" + byteStream +
                ", stream=" + stream +
                '}';
    }

    public long getByteCount()
    {
        return stream.getByteCount();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }

        final StreamSimulator that = (StreamSimulator) o;

        if (byteStream != null ? !byteStream.equals(that.byteStream) : that.byteStream != null) { return false; }
        return stream != null ? stream.equals(that.stream) : that.stream == null;

    }

    @Override
    public int hashCode()
    {
        int result = byteStream != null ? byteStream.hashCode() : 0;
        result = (31 * result) + (stream != null ? stream.hashCode() : 0);
        return result;
    }

    public ObjectOutputStream getOutput() throws IOException
    {
        // Each call starts a new ObjectOutputStream, which writes its own stream header into the
        // shared buffer.
        return new ObjectOutputStream(stream);
    }

    public void writeObjects(Serializable ... objects)
            throws IOException
    {
        final ObjectOutputStream oos = getOutput();
        for (final Serializable obj : objects)
        {
            oos.writeObject(obj);
        }
        // Closing flushes buffered object data into the counter, so getByteCount is complete only
        // after this returns.
        oos.close();
    }

    public void writeSingleObject(Serializable object) throws IOException
    {
        writeObjects(object);
    }

    public ObjectInputStream getInput() throws IOException
    {
        // Reads a copy of the bytes written so far, so later writes do not show in an input
        // already opened.
        return new ObjectInputStream(new ByteArrayInputStream(byteStream.toByteArray()));
    }
}
