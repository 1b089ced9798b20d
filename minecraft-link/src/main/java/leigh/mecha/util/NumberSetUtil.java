/*
 * Steps an index around the circular range 0 to sz-1.
 */
package leigh.mecha.util;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class NumberSetUtil {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(NumberSetUtil.class);


	public static int getNext(int idx, int sz) {
		// Wraps past the end, so idx 4 with sz 5 gives 0.
		return (idx + 1) % sz;
	}


	public static int getPrev(int idx, int sz) {
		// Java's % keeps the sign, so idx 0 with sz 5 gives -1, which is then corrected to 4.
		int i = (idx - 1) % sz;
		return i < 0 ? sz + i : i;
	}
}
