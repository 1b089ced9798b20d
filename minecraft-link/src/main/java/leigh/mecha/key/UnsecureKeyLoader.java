/*
 * Stores named string values in a Java properties file, loading the whole file once at
 * construction and rewriting it after every setKey call. The no-argument constructor takes the
 * file path from an environment variable, and main sets one value from the command line. getKey
 * reads only the in-memory copy.
 */
package leigh.mecha.key;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class UnsecureKeyLoader {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(UnsecureKeyLoader.class);
	private final Properties props;
	private final File f;

	public UnsecureKeyLoader() throws IOException {
		this(new File(System.getenv("A6V_UKLS")));
	}

	public UnsecureKeyLoader(File f) throws IOException {
		this.f = f;
		// A missing file is created empty so the load below has something to read; an existing
		// file keeps its contents.
		if (!f.exists())
			f.createNewFile();

		props = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			props.load(in);
		}
	}

	public static void main(String...args) throws IOException {
		if (args.length != 3) {
			logger.error("Usage: UnsecureKeyLoader file key value");
			// Exits with status 2 on a wrong argument count, before args is indexed below.
			System.exit(2);
		}
		UnsecureKeyLoader key = new UnsecureKeyLoader(new File(args[0]));
		key.setKey(args[1], args[2]);
		logger.info("OK");
	}

	private void save() throws IOException {
		try (FileOutputStream out = new FileOutputStream(f)) {
			props.store(out, null);
		}
	}

	public String getKey(String name) {
		return props.getProperty(name);
	}

	public void setKey(String name, String material) throws IOException {
		props.setProperty(name, material);
		save();
	}
}
