/*
 * Static helpers walk a directory tree and collect paths: every directory, leaf directories with
 * no subdirectory, regular files, or the direct subdirectories of one folder. scanRecursively
 * stores paths relative to the root, while findDirectories and findLeafDirectories store them as
 * built from the root path. createTmpDirectory makes a fresh temporary directory that a shutdown
 * hook deletes when the JVM exits.
 */
package leigh.mecha.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

public class FileUtil
{
    public static Set<Path> scanRecursively(final Set<Path> dirs, final Set<Path> leaves, final Set<Path> files, final Path root)
            throws IOException
    {
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {

            @Override
            public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException
            {
                // The root itself is skipped, so it never enters dirs or leaves.
                if (dir.equals(root))
                {
                    return FileVisitResult.CONTINUE;
                }

                // Any of the three sets may be null to skip collecting that kind of path.
                if (dirs != null)
                {
                    dirs.add(root.relativize(dir));
                }

                if (leaves != null)
                {
                    // Listing opens a directory stream, so try-with-resources closes it; noneMatch
                    // stops at the first subdirectory, and an empty directory counts as a leaf.
                    try (Stream<Path> list = Files.list(dir))
                    {
                        if (list.noneMatch(d -> Files.isDirectory(d)))
                        {
                            leaves.add(root.relativize(dir));
                        }
                    }
                }

                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs)
            {
                if (files != null)
                {
                    files.add(root.relativize(file));
                }

                return FileVisitResult.CONTINUE;
            }
        });
        return files;
    }

    public static void findDirectories(Set<Path> dirs, Path root)
    {
        for (File f : root.toFile().listFiles())
        {
            if (f.isDirectory())
            {
                dirs.add(f.toPath());
            }
        }
    }

    public static Set<Path> findLeafDirectories(Path root)
            throws IOException
    {
        final HashSet<Path> folders = new HashSet<>();
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {

            @Override
            public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException
            {
                // Unlike scanRecursively, the root is checked too, so a root without
                // subdirectories is returned as a leaf.
                try (Stream<Path> list = Files.list(dir))
                {
                    if (list.noneMatch(d -> Files.isDirectory(d)))
                    {
                        folders.add(dir);
                    }
                }

                return FileVisitResult.CONTINUE;
            }
        });
        return folders;
    }

    public static File createTmpDirectory(String prefix, String suffix)
            throws IOException
    {
        final File f = File.createTempFile(prefix, suffix);
        // createTempFile reserves a unique name by making an empty file; deleting it lets mkdirs
        // create a directory under that name.
        f.delete();
        f.mkdirs();
        // Deletes the directory and its contents at JVM shutdown; a failure is only printed.
        Runtime.getRuntime().addShutdownHook(new Thread(() ->
        {
            try
            {
                FileUtils.deleteDirectory(f);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }));
        return f;
    }
}
