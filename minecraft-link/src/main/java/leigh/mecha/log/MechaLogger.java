package leigh.mecha.log;

import org.slf4j.Logger;

/**
 * The logger each class holds. Messages take slf4j's {} placeholders; a trailing Throwable is
 * logged as one.
 */
public class MechaLogger {
    private final Logger logger;

    public MechaLogger(Logger logger) {
        this.logger = logger;
    }

    public void trace(String msg, Object... args) {
        logger.trace(msg, args);
    }

    public void debug(String msg, Object... args) {
        logger.debug(msg, args);
    }

    public void info(String msg, Object... args) {
        logger.info(msg, args);
    }

    public void warn(String msg, Object... args) {
        logger.warn(msg, args);
    }

    public void error(String msg, Object... args) {
        logger.error(msg, args);
    }
}
