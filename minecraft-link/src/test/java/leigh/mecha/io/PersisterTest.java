/*
 * Exercises the mecha io helpers inside a JUnit temporary folder. ObjectPersister must round-trip
 * a serialized list, and Persister must hand out an OutputFile whose file appears only on commit.
 * FileUtil and FilenameUtils scan a small tree and reduce paths to names.
 */
package leigh.mecha.io;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PersisterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void objectPersisterReadsBackWhatItWrote() throws Exception {
        ObjectPersister persister = new ObjectPersister(tmp.getRoot().toPath().resolve("state/db.obj"));
        // Nothing has been written yet, so read() is expected to give null rather than fail, even
        // though the state directory does not exist.
        assertNull(persister.read());

        persister.write(new ArrayList<>(List.of("a", "b")));
        persister.write(new ArrayList<>(List.of("c")));

        // A second persister on the same path reads only the last write, so each write replaces
        // the stored list.
        assertEquals(List.of("c"), new ObjectPersister(persister.getOutputPath()).read());
    }

    @Test
    public void outputFileAppearsOnlyOnCommit() throws Exception {
        Persister persister = new Persister(tmp.getRoot().toPath().resolve("out"));
        OutputFile out = persister.output(Path.of("report.txt"));
        out.getOutputStream().write("done".getBytes());
        assertFalse(Files.exists(out.getFilename()));

        out.commit();
        assertEquals("done", Files.readString(out.getFilename()));
    }

    @Test
    public void fileUtilsScanTreesAndNames() throws Exception {
        Path root = tmp.getRoot().toPath();
        Files.createDirectories(root.resolve("a/b"));
        Files.createDirectories(root.resolve("c"));
        Files.writeString(root.resolve("a/b/x.txt"), "x");

        Set<Path> dirs = new HashSet<>();
        Set<Path> leaves = new HashSet<>();
        // Results are relative to root; a/b counts as a leaf because it has no subdirectory even
        // though it holds a file, while a does not.
        Set<Path> files = FileUtil.scanRecursively(dirs, leaves, new HashSet<>(), root);

        assertEquals(Set.of(Path.of("a"), Path.of("a/b"), Path.of("c")), dirs);
        assertEquals(Set.of(Path.of("a/b"), Path.of("c")), leaves);
        assertEquals(Set.of(Path.of("a/b/x.txt")), files);
        // Separators become underscores and the leading slash is dropped.
        assertEquals("a_b_x.txt", FilenameUtils.collapsePathToFile("/a/b/x.txt"));
        assertEquals("x", FilenameUtils.filenameOnlyWithoutExtension("/a/b/x.txt"));
    }
}
