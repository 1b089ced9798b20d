package leigh.mecha.lang;

/**
 * A value that another thread sets once; get() waits for it.
 */
public class FutureResult<T> {
	private T value;
	private boolean isSet = false;

	public synchronized void set(T value) {
		this.value = value;
		isSet = true;
		notifyAll();
	}

	public synchronized T get() throws InterruptedException {
		while (!isSet)
			wait();
		return value;
	}
}
