package leigh.eo.schema.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import leigh.eo.EO;
import leigh.eo.EOLoop;

/**
 * Generic utilities for handling EO Elements
 */
public final class ElementUtil {

    public static String API_NAME = ElementElementDAO.API_TYPE;
    public static String KEY_API_NAME = ElementElementDAO.KEY_APINAME;
    public static String KEY_FIELDS = ElementElementDAO.KEY_FIELDS;

    public static EO create ( String apiName ) {
        EO eo = ElementElementDAO.create();
        ElementElementDAO.setApiName( eo, apiName );
        return eo;
    }

    /**
     * Mark all fields in an element as protected.
     */
    public static void protectAll ( EO element ) {
        for ( EO field : ElementElementDAO.getFields( element ) ) {
            if ( !FieldElementDAO.assertType( field ) ) continue;
            FieldElementDAO.setIsProtected( field, true );
        }
    }

    /**
     * Append a field to this element
     */
    public static void addField ( EO eo, EO field ) {
        ElementElementDAO.getFields( eo ).add( field );
    }

    /**
     * Are all of the fields 'org.a6v.esp.eo.schema.Field'?
     */
    public static boolean containsOnlyFields ( EO element ) {
        EOLoop fields = ElementElementDAO.getFields( element );
        return fields.onlyContains( FieldUtil.API_NAME );
    }

    /**
     * Get the field with the provided name from a given element,
     * or null if no such field exists.
     */
    public static EO getField ( EO element, String apiName ) {
        EOLoop fields = ElementElementDAO.getFields( element );
        if ( fields == null ) return null;
        Iterator<EO> it = fields.iterator( FieldElementDAO.API_TYPE );
        while ( it.hasNext() ) {
            EO field = it.next();
            if ( FieldElementDAO.getApiName( field ).equals( apiName ) ) return field;
        }
        it = fields.iterator( LoopElementDAO.API_TYPE );
        while ( it.hasNext() ) {
            EO field = it.next();
            if ( LoopElementDAO.getApiName( field ).equals( apiName ) ) return field;
        }

        return null;
    }

    /**
     * Get a map of all available field keys and their data types
     */
    public static Map<String,Class> getFieldKeys ( EO element ) {
        HashMap<String,Class> names = new HashMap<>();
        for ( EO field : ElementElementDAO.getFields( element ) ) {
            if ( !FieldElementDAO.assertType( field ) ) continue;
            Class c = FieldUtil.getTypeClass( field );
            names.put( FieldElementDAO.getApiName( field ), c );
        }
        return names;
    }

    /**
     * Get the first field from an element.
     */
    public static EO getFirstField ( EO element ) {
        EOLoop fields = ElementElementDAO.getFields( element );
        if ( fields == null ) return null;
        Iterator<EO> it = fields.iterator( FieldElementDAO.API_TYPE );
        if ( it.hasNext() ) return it.next();
        return null;
    }


}
