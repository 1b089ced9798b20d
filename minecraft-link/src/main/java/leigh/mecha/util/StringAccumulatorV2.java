package leigh.mecha.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects strings and joins them with a separator.
 */
public class StringAccumulatorV2 {
    private final String separator;
    private final List<String> values = new ArrayList<>();

    public StringAccumulatorV2(String separator) {
        this.separator = separator;
    }

    public void add(String value) {
        values.add(value);
    }

    /**
     * Adds the value only when it is not held yet.
     */
    public void pushUnique(String value) {
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /**
     * The values joined by the separator, "" when none.
     */
    public String asString() {
        return String.join(separator, values);
    }
}
