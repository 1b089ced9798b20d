/*
 * Times the interval from start to stop. start returns this for chaining and must come before
 * stop, which measures from the latest start.
 */
package leigh.mecha.util;

import java.time.Duration;
import java.time.Instant;

public class StopWatchV2 {
    private Instant start;
    private Instant stop;

    public StopWatchV2 start() {
        start = Instant.now();
        return this;
    }



    public Duration stop() {
        stop = Instant.now();
        return Duration.between(start, stop);
    }
}
