package leigh.eo.schema.dao;

import leigh.eo.EO;
import leigh.eo.EOLoop;

/**
 * Element Data Access Object for leigh.esp.eo.schema.Schema
 */
public final class SchemaElementDAO {

    /** API Type */
    public static final String API_TYPE = "leigh.esp.eo.schema.Schema";

    /** API Name Field Name */
    public static final String KEY_APINAME = "apiName";

    /** Label Field Name */
    public static final String KEY_LABEL = "label";

    /** Elements Field Name */
    public static final String KEY_ELEMENTS = "elements";

    /** Assert eo instanceof Schema */
    public static boolean assertType (EO eo) {
        return eo.getApiType().equals( API_TYPE );
    }

    /** Get API Name value */
    public static String getApiName(EO eo) {
        if (!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: " + eo.getApiType());
        }
        return eo.getValueString(KEY_APINAME);
    }

    /** Append to Label loop */
    public static void appendLabel(EO eo, EO label) {
        EOLoop loop = eo.getValueLoop(KEY_LABEL);
        loop.add(label);
    }

    /** Get Elements value */
    public static EOLoop getElements(EO eo) {
        return eo.getValueLoop(KEY_ELEMENTS);
    }

}
