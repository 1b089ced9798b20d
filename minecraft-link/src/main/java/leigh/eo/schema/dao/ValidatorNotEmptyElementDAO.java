package leigh.eo.schema.dao;

import leigh.eo.EO;

/**
 * Element Data Access Object for org.a6v.esp.eo.schema.ValidatorNotEmpty
 */
public final class ValidatorNotEmptyElementDAO {

    /** API Type, the one that SchemaUtil.validate checks for */
    public static final String API_TYPE = "org.a6v.esp.eo.schema.ValidatorNotEmpty";

    /** Create new ValidatorNotEmpty element */
    public static EO create() {
        EO eo = new EO ( API_TYPE );
        return eo;
    }

}
