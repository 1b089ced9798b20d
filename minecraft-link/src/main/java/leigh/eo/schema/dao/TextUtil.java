package leigh.eo.schema.dao;

import java.util.Locale;

import leigh.eo.EO;

/**
 * Creates the leigh.esp.eo.schema.Text labels of schema EOs.
 */
public final class TextUtil {

    public static final String API_NAME = "leigh.esp.eo.schema.Text";

    /**
     * A label in the default locale.
     */
    public static EO defaultLabel ( String text ) {
        EO eo = new EO( API_NAME );
        eo.setValue( "locale", Locale.getDefault() );
        eo.setValue( "text", text );
        return eo;
    }

}
