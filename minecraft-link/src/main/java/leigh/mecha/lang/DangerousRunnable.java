/*
 * Runnable that also offers a variant allowed to throw checked exceptions.
 */
package leigh.mecha.lang;

public interface DangerousRunnable extends Runnable {
	void runDangerously() throws Exception;
}
