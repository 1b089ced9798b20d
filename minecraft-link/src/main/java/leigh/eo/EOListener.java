/*
 * Callback receiving an EO, an attribute name, and its old and new values.
 */
package leigh.eo;

import java.io.Serializable;

public interface EOListener {
	void valueUpdated(EO obj, String apiName, Serializable oldValue, Serializable newValue) throws Exception;
}
