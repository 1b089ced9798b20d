package leigh.mecha.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArgPrinterApp {
    private static final Logger logger = LoggerFactory.getLogger(ArgPrinterApp.class);

    /**
     * Logs each element of an arbitrary String[] array.
     * @param args The arguments
     */
    public static void main(String args[]) {
        // No arguments produce no output; each one is logged separately, in order.
        for (String arg: args) {
            logger.info("Argument: {}", arg);
        }
    }
}
