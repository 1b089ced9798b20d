/*
 * Wraps slf4j's logger for class c in a new MechaLogger.
 */
package leigh.mecha.log;

import org.slf4j.LoggerFactory;

public class MechaLoggerFactory {

    public static MechaLogger getLogger(Class<?> c) {
        return new MechaLogger(LoggerFactory.getLogger(c));
    }
}
