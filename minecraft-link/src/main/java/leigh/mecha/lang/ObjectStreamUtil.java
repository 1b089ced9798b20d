/*
 * Reads objects from an object stream until a null object is read; drainResult logs each one and
 * silentDrain discards them. If the stream ends first, readObject throws EOFException instead.
 */
package leigh.mecha.lang;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObjectStreamUtil {
	private static final Logger logger = LoggerFactory.getLogger(ObjectStreamUtil.class);

	public static void drainResult(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		Object o;
		while ((o = ois.readObject()) != null) {
			logger.info("Read: {}", o);
		}
	}
	public static void silentDrain(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		while (ois.readObject() != null) { }
	}
}
