/*
 * Direction a FieldSort applies to its key.
 */
package leigh.mecha.sort;

public enum SortCardinality {
    ASCENDING,
    DESCENDING
}
