/*
 * Hands out OutputFile objects whose target and temporary files both lie under a base directory
 * created on construction.
 */
package leigh.mecha.io;

import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

public class Persister
{
    private final Path basePath;

    public Persister(Path basePath)
    {
        this.basePath = basePath;
        basePath.toFile().mkdirs();
    }

    public Path getBasePath()
    {
        return basePath;
    }

    public OutputFile output(Path filename)
            throws IOException
    {
        final UUID id = UUID.randomUUID();
        // A random UUID name keeps separate outputs from sharing a temporary file.
        final Path tmpFile = basePath.resolve(id + ".tmp");
        return new OutputFile(basePath.resolve(filename), tmpFile);
    }
}
