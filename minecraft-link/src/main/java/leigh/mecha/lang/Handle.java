/*
 * Something that can be closed through a single method.
 */
package leigh.mecha.lang;

public interface Handle {
	void close();
}
