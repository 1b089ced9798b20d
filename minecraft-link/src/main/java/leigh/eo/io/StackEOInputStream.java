/*
 * Reads objects by popping a stack, so they come back in reverse push order; an empty stack yields
 * null.
 */
package leigh.eo.io;

import java.io.IOException;
import java.util.EmptyStackException;
import java.util.Stack;

import leigh.eo.EO;

public class StackEOInputStream implements EOInputStream {
	private final Stack<EO> stack;

	/**
	 * Reads consume the caller's own stack.
	 */
	public StackEOInputStream(Stack<EO> stack) {
		this.stack = stack;
	}

	@Override
	public EO readEo() throws IOException {
		try {
			return this.stack.pop();
		} catch (EmptyStackException e) {
			return null;
		}
	}

	@Override
	public void close() throws Exception {
		// Do nothing.
	}
}
