package leigh.eo;

/**
 * Unlike EOListener, these callbacks declare no checked exceptions.
 */
public interface EOLoopListener {

	/**
	 * Called when 'eo' is removed from 'loop' from the index 'idx'.
	 */
	void removed(EOLoop loop, EO eo, int idx);

	/**
	 * Called when 'eo' is added to the end of 'loop'.
	 */
	void added(EOLoop loop, EO eo);
}
