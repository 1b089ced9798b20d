/*
 * Wraps another EO iterator and passes on only elements whose isType(apiType) holds. It keeps one
 * matching element read ahead in current, so hasNext is a plain null check.
 */
package leigh.eo.util;

import java.util.Iterator;

import leigh.eo.EO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOFilteringIterator implements Iterator<EO> {
    private static final Logger logger = LoggerFactory.getLogger(EOFilteringIterator.class);

    private final Iterator<EO> parent;
    private final String apiType;
    private EO current = null;

    // .. CONSTRUCTORS ..

    public EOFilteringIterator(final Iterator<EO> parent, final String apiType) {
        logger.debug("Filtering iterator created: {}", apiType);
        this.parent = parent;
        this.apiType = apiType;
        // Prefetch in the constructor so that hasNext is right before the first next call. Any
        // non-matching elements at the head of the parent are already consumed here.
        feed();
    }

    // .. INTERFACE METHODS ..

    @Override
    public boolean hasNext() {
        return current != null;
    }

    @Override
    public EO next() {
        final EO eo = current;
        // Fetch the following match before returning. Once the parent runs dry, current becomes
        // null and any later next call returns null.
        feed();
        return eo;
    }

    // .. PRIVATE ..

    private void feed() {
        do {
            if (!parent.hasNext()) {
                logger.debug("Parent has no next().");
                current = null;
                return;
            }

            current = parent.next();
            logger.debug("Loaded current: {}", current);
        } while (!current.isType(apiType));
    }
}
