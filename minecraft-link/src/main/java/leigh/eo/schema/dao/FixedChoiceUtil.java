package leigh.eo.schema.dao;

import leigh.eo.EO;

/**
 * Eases the creation of fixed choices in EO Schemas.
 */
public final class FixedChoiceUtil {

    public static EO create ( String value, String label ) {
        EO eo = FixedChoiceElementDAO.create();
        FixedChoiceElementDAO.setValue( eo, value );
        FieldElementDAO.appendLabel( eo, TextUtil.defaultLabel( label ) );
        return eo;
    }

}
