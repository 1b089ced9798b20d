/*
 * Names one sort key with its direction, as an immutable value compared on both fields; SortPolicy
 * keeps an ordered list of these.
 */
package leigh.mecha.sort;

import java.util.Objects;

public class FieldSort {
    private final String key;
    private final SortCardinality cardinality;

    public FieldSort(String key, SortCardinality cardinality) {
        this.key = key;
        this.cardinality = cardinality;
    }

    public String getKey() {
        return key;
    }

    public SortCardinality getCardinality() {
        return cardinality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass test means a subclass instance is never equal to a plain FieldSort.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldSort that = (FieldSort) o;
        return Objects.equals(key, that.key) &&
                cardinality == that.cardinality;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same key and direction give the same hash, and a null key is
        // allowed.
        return Objects.hash(key, cardinality);
    }

    @Override
    public String toString() {
        return "SortPolicy{" +
                "key='" + key + '\'' +
                ", cardinality=" + cardinality +
                '}';
    }
}
