/*
 * FutureResult that also carries a fixed reference value given at construction.
 */
package leigh.mecha.lang;

public class ReferencingFutureResult<K,T> extends FutureResult<T> {
	private final K reference;
	public ReferencingFutureResult(K reference) {
		this.reference = reference;
	}
	public K getReference() {
		return reference;
	}
}
