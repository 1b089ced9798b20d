package leigh.mecha.lang;

import java.util.UUID;

/**
 * An object identified by a UUID.
 */
public interface IdentifiedObject {
	UUID getId();
}
