/*
 * Small checks on the utility classes: hex dumps, JSON pretty printing, property and prefix
 * filtering, ByteBuffer copying and cent formatting. Further checks cover Stat watches and several
 * main methods, run with their console output captured.
 */
package leigh.mecha.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import leigh.BuildVersion;
import leigh.mecha.key.UnsecureKeyLoader;
import leigh.mecha.nio.ByteBufferUtil;
import leigh.mecha.stat.Stat;
import leigh.minecraft.MarblesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hexDumpShowsOffsetHexAndText() {
        byte[] buf = "xxHello, hex!\n".getBytes(StandardCharsets.US_ASCII);
        // The dump starts at offset 2, shown as eight hex digits. Bytes are grouped in pairs, the
        // short last line is padded so the text column lines up, and the newline prints as a dot.
        assertEquals("00000002: 4865 6c6c 6f2c 2068 6578 210a            Hello, hex!.\n",
                HexDump.formatHexString(buf, 2, buf.length - 2));
        // -1 comes out in its eight-digit unsigned hex form.
        assertEquals("FFFFFFFF", HexDump.intToString(-1));
    }

    @Test
    public void jsonPropertiesAndPrefixHelpers() {
        assertEquals("{\n  \"a\": 1\n}", JsonUtil.pretty("{\"a\":1}"));

        Properties p = new Properties();
        p.setProperty("db.url", "jdbc:x");
        p.setProperty("web.port", "80");
        // reduceProperties keeps the db. keys with the prefix removed, so db.url is found as url
        // and web.port is dropped.
        assertEquals("jdbc:x", PropertiesUtil.requireProperty(PropertiesUtil.reduceProperties(p, "db."), "url"));

        // filter keeps x.b and x.c, and removePrefixes strips x. and returns a set.
        assertEquals(Set.of("b", "c"), PrefixUtil.removePrefixes(PrefixUtil.filter(List.of("x.b", "x.c", "y.d"), "x."), "x."));
        assertEquals(List.of("x.b"), PrefixUtil.addPrefix(List.of("b"), "x."));
    }

    @Test
    public void byteBuffersGiveTheirContentAndCentsTwoDigits() {
        ByteBuffer readOnly = ByteBuffer.wrap(new byte[] {1, 2, 3}).asReadOnlyBuffer();
        readOnly.get();
        // The position is 1 after get(), yet all three bytes come back; the direct buffer, at
        // position 2 after put, still gives both bytes, so array() does not start from the
        // position.
        assertArrayEquals(new byte[] {1, 2, 3}, ByteBufferUtil.array(readOnly));
        ByteBuffer direct = ByteBuffer.allocateDirect(2).put(new byte[] {4, 5});
        assertArrayEquals(new byte[] {4, 5}, ByteBufferUtil.array(direct));

        assertEquals("M1.05", MarblesUtil.formatCents(105));
    }

    @Test
    public void statRoutesEventsToTheWatchOfTheirKey() throws Exception {
        StringBuilder seen = new StringBuilder();
        Stat.getStat().registerWatch("web", new VelocityWatch() {
            @Override
            public synchronized void event(String evt) {
                seen.append(evt);
            }
        });

        Stat.getStat().event("web", "hit");
        // Only the watch registered for "web" sees its events; "other" has no watch here, so
        // "miss" is not appended.
        Stat.getStat().event("other", "miss");

        assertEquals("hit", seen.toString());
        new RuntimeMonitor().log();
    }

    @Test
    public void mainsRun() throws Exception {
        File keys = new File(tmp.getRoot(), "keys.properties");
        // The arguments are the key file, a name and a key; the file is then read both as plain
        // properties and through the loader.
        UnsecureKeyLoader.main(keys.getPath(), "db", "secret");
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream(keys)) {
            stored.load(in);
        }
        assertEquals("secret", stored.getProperty("db"));
        assertEquals("secret", new UnsecureKeyLoader(keys).getKey("db"));

        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.out is swapped for a capturing stream and restored in finally, so later tests
        // print normally even if a main throws.
        System.setOut(new PrintStream(captured, true));
        try {
            HelloWorld.main(new String[0]);
            ArgPrinterApp.main(new String[] {"a"});
            BuildVersion.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // HelloWorld runs first, so its greeting starts the capture; the output of the other mains
        // is not checked.
        assertTrue(captured.toString().startsWith("Hello World!"));
    }
}
