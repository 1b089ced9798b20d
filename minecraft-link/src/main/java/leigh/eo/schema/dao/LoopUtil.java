package leigh.eo.schema.dao;

import leigh.eo.EO;

/**
 * Creates the loop fields of EO Schemas.
 */
public final class LoopUtil {

    public static String API_NAME = LoopElementDAO.API_TYPE;

    public static EO create ( String apiName, String label ) {
        return create( apiName, label, new String[0] );
    }

    /**
     * A loop field, labelled as FieldUtil labels a field, that accepts the given element types.
     */
    public static EO create ( String apiName, String label, String[] acceptTypes ) {
        EO loop = LoopElementDAO.create();
        LoopElementDAO.setApiName( loop, apiName );
        LoopElementDAO.appendLabel( loop, TextUtil.defaultLabel( label ) );
        for ( String type : acceptTypes ) {
            EO acceptType = AcceptTypeElementDAO.create();
            AcceptTypeElementDAO.setElementApiName( acceptType, type );
            LoopElementDAO.appendAcceptTypes( loop, acceptType );
        }
        return loop;
    }

}
