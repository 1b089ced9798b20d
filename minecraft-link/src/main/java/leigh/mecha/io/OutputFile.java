/*
 * Gathers the bytes of a file in a temporary path; commit closes the stream and moves the
 * temporary file over the target name, replacing any existing file.
 */
package leigh.mecha.io;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class OutputFile
{
    private final Path filename;
    private final Path tmpFile;
    private final OutputStream os;

    public OutputFile(final Path filename, Path tmpFile)
            throws FileNotFoundException
    {
        this.filename = filename;
        this.tmpFile = tmpFile;
        this.os = new BufferedOutputStream(new FileOutputStream(tmpFile.toFile()));
    }

    public OutputStream getOutputStream()
    {
        return os;
    }

    public Path getFilename()
    {
        return filename;
    }

    public void commit() throws IOException
    {
        // Closing first flushes the buffer, so the moved file holds every byte written.
        os.close();
        Files.move(tmpFile, filename, StandardCopyOption.REPLACE_EXISTING);
    }
}
