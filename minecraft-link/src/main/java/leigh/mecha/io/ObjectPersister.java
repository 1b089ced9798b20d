/*
 * Saves one Serializable object to a fixed path with Java serialization and reads it back. write
 * serializes into a temporary file first and then moves it onto the output path, so a reader does
 * not see a half-written object.
 */
package leigh.mecha.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The idea is that this class makes it easy to store & read tmp objects generically
 */
public class ObjectPersister
{
    private final Path outputPath;

    public ObjectPersister(Path outputPath)
    {
        this.outputPath = outputPath;
        outputPath.toFile().mkdirs();
    }

    public void write(Serializable object)
            throws IOException
    {
        // The temporary file sits in the system's default temp directory, not beside the output
        // path.
        final File tmpFile = File.createTempFile("persistent", "obj");
        try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile))))
        {
            oos.writeObject(object);
        }
        Files.move(tmpFile.toPath(), outputPath, StandardCopyOption.REPLACE_EXISTING);
    }

    public Path getOutputPath()
    {
        return outputPath;
    }

    public Object read()
            throws IOException, ClassNotFoundException
    {
        File dbf = outputPath.toFile();
        // A missing file yields null rather than an exception, so callers must handle the no-data
        // case.
        if (!dbf.isFile())
        {
            return null;
        }

        try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(dbf))))
        {
            return ois.readObject();
        }
    }
}
