package leigh.mecha.lang;

/**
 * An object that may be at fault and is then best discarded and reloaded. Faults are reported to a
 * {@link FaultHandler}.
 */
public interface Fault {
	FaultHandler faultHandler();
	void willRead();
	void clearFault();
	void turnIntoFault(FaultHandler faultHandler);
	boolean isFault();
}
