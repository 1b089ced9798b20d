/*
 * Collects FieldSort entries in the order added, together with a locale, for a subclass to turn
 * into a Comparator in buildComparator.
 */
package leigh.mecha.sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class SortPolicy<T> {
    private final Locale locale;
    private final List<FieldSort> fields = new ArrayList<>();

    public SortPolicy(Locale locale) {
        this.locale = locale;
    }

    public void addField(FieldSort field) {
        fields.add(field);
    }

    public List<FieldSort> getFields() {
        // Returns the live list, so changes made through it alter this policy.
        return fields;
    }

    public Locale getLocale() {
        return locale;
    }

    public void clear() {
        fields.clear();
    }

    public abstract Comparator<T> buildComparator();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SortPolicy that = (SortPolicy) o;
        // Field order counts in equality, and because hashCode covers the list, a policy must not
        // be changed while it is stored in a hash-based collection.
        return Objects.equals(locale, that.locale) &&
                Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(locale, fields);
    }

    @Override
    public String toString() {
        return "SortPolicy{" +
                "locale=" + locale +
                ", fields=" + fields +
                '}';
    }
}
