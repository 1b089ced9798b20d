/*
 * Callback handed the raw response body stream of a deprecated request.
 */
package leigh.esp.sdk;

import java.io.InputStream;

@Deprecated
public interface ResponseConsumer {
    void drainResponse(final InputStream is) throws Exception;
}
