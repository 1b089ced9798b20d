/*
 * Receives a Fault object so it can be acted on.
 */
package leigh.mecha.lang;

public interface FaultHandler {
	void handleFault(Fault fault);
}
