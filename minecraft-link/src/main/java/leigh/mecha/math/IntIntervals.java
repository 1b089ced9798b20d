package leigh.mecha.math;

import java.io.Serializable;

/**
 * A set of integer intervals, held as an EO value.
 */
public class IntIntervals implements Serializable {
    private static final long serialVersionUID = 1L;
}
