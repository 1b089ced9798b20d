/*
 * Command-line tool that posts a registration request, carrying a source and a destination URI, to
 * the /keikai/v1 path of a server. It repeats once a second, forever. main checks for exactly
 * three arguments and runs the loop on the calling thread. Each failure is logged and retried on
 * the next round.
 */
package leigh.esp.keikai.sdk;

import leigh.eo.EO;
import leigh.esp.sdk.ESPClient;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class KeikaiClient implements Runnable {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(KeikaiClient.class);

    public static String SRC_URI = "srcUri";
    public static String DST_URI = "dstUri";

    private final String kabeServer;
    private final String srcUri;
    private final String dstUri;

    public KeikaiClient(final String kabeServer, final String srcUri, final String dstUri) {
        this.kabeServer = kabeServer;
        this.srcUri = srcUri;
        this.dstUri = dstUri;
    }

    public static void main(final String[] args) {
        // A wrong argument count exits with code 2. The arguments are in order: server, source,
        // destination.
        if (args.length != 3) {
            logger.info("Usage: KeikaiClient kabe_url src_uri dst_url");
            System.exit(2);
        }

        KeikaiClient client = new KeikaiClient(args[0], args[1], args[2]);
        client.run();
    }

    @Override
    public void run() {
        final ESPClient ctx = new ESPClient(kabeServer);

        final EO req = new EO();
        req.setValue(SRC_URI, srcUri);
        req.setValue(DST_URI, dstUri);

        logger.info("Attempting to register service... [kabe: {}] [src: {}] [dst: {}]", kabeServer, srcUri, dstUri);


        //noinspection InfiniteLoopStatement
        while (true) {
            try {
                // This uses the deprecated request overload with no consumer, so the response body
                // is never read.
                ctx.request("/keikai/v1", req);
                logger.debug("Done.");
            } catch (Exception e) {
                logger.warn("Unable to register service: {}", e.toString());
            }

            try {
                // Interrupts are swallowed, so the loop keeps running.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
