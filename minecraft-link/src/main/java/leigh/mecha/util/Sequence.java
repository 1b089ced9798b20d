/*
 * Supplies int values, one per getNext call.
 */
package leigh.mecha.util;

public interface Sequence {
	int getNext();
}
