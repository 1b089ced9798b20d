/*
 * Builds field-definition EOs through FieldElementDAO. The three-argument create is the base: it
 * sets the API name, a default label and the type. Each other factory starts from create or
 * createNotNull and then sets the case-insensitive and protected flags or appends a
 * ValidatorNotEmpty EO to the validators loop. help and addNotNullValidator change an existing
 * field and return it for chaining.
 */
package leigh.eo.schema.dao;

import leigh.eo.EO;
import leigh.eo.EODataType;

/**
 * Various utilities for creating and working with EO Fields
 */
public final class FieldUtil {

    /**
     * These aliases are copied from FieldElementDAO when this class initializes.
     */
    public static String API_NAME = FieldElementDAO.API_TYPE;
    public static String KEY_API_NAME = FieldElementDAO.KEY_APINAME;
    public static String KEY_LABEL = FieldElementDAO.KEY_LABEL;
    public static String KEY_TYPE = FieldElementDAO.KEY_TYPE;
    public static String KEY_FIXED_CHOICES = FieldElementDAO.KEY_FIXEDCHOICES;

    /**
     * Set help text field on given field and return
     */
    public static EO help ( EO field, String help ) {
        FieldElementDAO.setHelp( field, help );
        return field;
    }

    public static EO create ( String apiName, String label ) {
        return create( apiName, label, EODataType.string );
    }

    public static EO createNotNull ( String apiName, String label ) {
        return createNotNull( apiName, label, EODataType.string );
    }

    /**
     * Builds a string field first, adds the validator, then overwrites the type, so the field ends
     * with the requested type. For example, type bool gives a bool field with one not-empty
     * validator.
     */
    public static EO createNotNull ( String apiName, String label, EODataType type ) {
        EO field = create( apiName, label );
        FieldElementDAO.getValidators( field ).add( ValidatorNotEmptyElementDAO.create() );
        FieldElementDAO.setType( field, type.toString() );
        return field;
    }

    public static EO create ( String apiName, String label, EODataType type ) {
        EO field = FieldElementDAO.create();
        FieldElementDAO.setApiName( field, apiName );
        FieldElementDAO.appendLabel( field, TextUtil.defaultLabel( label ) );
        FieldElementDAO.setType( field, type.toString() );
        return field;
    }

    public static EO createCaseInsensitive ( String apiName, String label ) {
        EO field = create( apiName, label );
        FieldElementDAO.setIsCaseInsensitive( field, true );
        return field;
    }

    public static EO createProtectedCaseInsensitive ( String apiName, String label ) {
        EO field = create( apiName, label );
        FieldElementDAO.setIsCaseInsensitive( field, true );
        FieldElementDAO.setIsProtected( field, true );
        return field;
    }

    public static EO createProtectedCaseInsensitiveNotNull ( String apiName, String label ) {
        EO field = createNotNull( apiName, label );
        FieldElementDAO.setIsCaseInsensitive( field, true );
        FieldElementDAO.setIsProtected( field, true );
        return field;
    }

    public static EO createNotNullCaseInsensitive ( String apiName, String label ) {
        EO field = createNotNull( apiName, label );
        FieldElementDAO.setIsCaseInsensitive( field, true );
        return field;
    }

    public static Class getTypeClass ( EO field ) {
        // Turns the stored type string back into an EODataType with valueOf and then maps it to a
        // Java class, so any string written through setType must be a name that valueOf accepts.
        return EODataType.getType( EODataType.valueOf( FieldElementDAO.getType( field ) ) );
    }

    /**
     * Appends unconditionally, so calling this on a field made by createNotNull gives it a second
     * not-empty validator.
     */
    public static EO addNotNullValidator ( EO field ) {
        FieldElementDAO.getValidators( field ).add( ValidatorNotEmptyElementDAO.create() );
        return field;
    }

}
