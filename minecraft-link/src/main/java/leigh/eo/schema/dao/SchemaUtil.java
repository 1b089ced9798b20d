package leigh.eo.schema.dao;

import leigh.eo.EO;
import leigh.eo.EOLoop;

/**
 * Creates schema EOs and finds their elements.
 */
public final class SchemaUtil {

    /** API type of a schema EO */
    public static final String API_KEY = SchemaElementDAO.API_TYPE;

    public static EO create ( String apiType ) {
        return new EO( apiType );
    }

    /**
     * The label field of an element: a loop of Text labels.
     */
    public static EO createLabelField () {
        return LoopUtil.create( FieldElementDAO.KEY_LABEL, "Label", new String[] { TextUtil.API_NAME } );
    }

    /**
     * The element of the schema with that API name, or null.
     */
    public static EO getElement ( EO schema, String apiName ) {
        for ( EO element : SchemaElementDAO.getElements( schema ) ) {
            if ( apiName.equals( ElementElementDAO.getApiName( element ) ) ) return element;
        }
        return null;
    }

    /**
     * The first element of the schema, or null.
     */
    public static EO getRootElement ( EO schema ) {
        EOLoop elements = SchemaElementDAO.getElements( schema );
        return elements.size() == 0 ? null : elements.get( 0 );
    }

}
