/*
 * Callback given a single result value of any type.
 */
package leigh.mecha.lang;

public interface FutureResultListener {
	void receiveResult(Object value);
}
