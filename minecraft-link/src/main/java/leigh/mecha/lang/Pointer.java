package leigh.mecha.lang;

/**
 * Stands for an object in Instancer's constructor parameters until it is replaced by the object
 * registered for it. Compared by identity.
 */
public final class Pointer {
}
