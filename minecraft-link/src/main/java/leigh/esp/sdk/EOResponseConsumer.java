/*
 * Callback given each EO decoded from a response, or null if there are none.
 */
package leigh.esp.sdk;

import leigh.eo.EO;

public interface EOResponseConsumer {
    void handle(EO eo) throws Exception;
}
