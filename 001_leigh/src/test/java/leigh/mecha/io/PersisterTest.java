package leigh.mecha.io;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
        assertNull(persister.read());

        persister.write(new ArrayList<>(List.of("a", "b")));
        persister.write(new ArrayList<>(List.of("c")));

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
}
