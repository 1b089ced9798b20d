package leigh.eo.io;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Queue;

import leigh.eo.EO;

/**
 * An input stream for a queue of EO objects.
 * 
 *
 */
public class QueueEOInputStream implements EOInputStream {
	private final Queue<EO> queue;

	/**
	 * Initializes the input stream with a queue.
	 * @param queue The EO queue.
	 */
	public QueueEOInputStream(Queue<EO> queue) {
		this.queue = queue;
	}

	@Override
	public EO readEo() throws IOException {
		try {
			return this.queue.remove();
		} catch (NoSuchElementException e) {
			return null;
		}
	}

	@Override
	public void close() throws Exception {
		// Do nothing.
	}
}
