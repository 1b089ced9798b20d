/*
 * Declares one method by which an object renders itself as JSON text.
 */
package leigh.mecha.json;

public interface JSONString {
	public String toJSONString();
}
