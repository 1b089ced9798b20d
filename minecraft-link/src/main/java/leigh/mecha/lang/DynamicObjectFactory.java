package leigh.mecha.lang;

/**
 * Creates dynamic objects for a given message type.
 */
public interface DynamicObjectFactory {
	DynamicObject makeObject(String messageType);
}
