/*
 * Chooses the parent loop key that a joined child is added to.
 */
package leigh.eo.util;

import leigh.eo.EO;

public interface EOJoinKeyDeterminer {
    String getChildLoopGet(final EO parent, final EO child);
}
