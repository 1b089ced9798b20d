/*
 * A unit of work that returns a value and is allowed to throw anything.
 */
package leigh.mecha.lang;

public interface Job {
	Object runJob() throws Throwable;
}
