package leigh.minecraft.link.sdk.schema.v1;

import java.math.BigDecimal;

import leigh.eo.EO;

public final class ShopEnchantElementDAO {

    public static final String API_TYPE = "leigh.minecraft.link.v1.ShopEnchant";
    public static final String KEY_NAME = "name";
    public static final String KEY_LEVEL = "level";

    public static EO create() {
        EO subject = new EO(API_TYPE);
        return subject;
    }

    public static boolean assertType(EO eo) {
        return eo.getApiType().equals(API_TYPE);
    }

    public static String apiType(EO eo) {
        return eo.getApiType();
    }

    /**
     * Retrieve the contents of the 'name' field.
     *
     * @param  eo The entity with the field of interest
     * @return    The field's value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static String getName(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getValueString(KEY_NAME);
    }

    /**
     * Set the contents of the 'name' field.
     *
     * @param eo the entity of interest
     * @param value the value to set the field to
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setName(EO eo, String value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_NAME, value);
    }

    /**
     * Set a human-friendly label for the 'name' field.  Purely advisory, does not affect content or interpretation
     *
     * @param eo    The entity/field of interest
     * @param label The label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setNameLabel(EO eo, String label) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_NAME, label);
    }

    /**
     * Get the label or value of the 'name' field.
     *
     * @param eo
     * @return the label, or the value when there is no label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static String getLabelOrValueName(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_NAME);
    }


    /**
     * Set this 'name' field only if it is unset.  May throw IllegalArgumentException if the EO is not the right type.
     *
     * @param eo
     * @param value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setIfUnsetName(EO eo, String value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_NAME, value);
    }

    /**
     * Sets the contents of the 'level' field.
     *
     * @param eo the entity whose field you wish to set
     * @param value the value to assign to the field
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setLevel(EO eo, int value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    public static void setLevel(EO eo, float value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    public static void setLevel(EO eo, double value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    public static void setLevel(EO eo, long value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    public static void setLevel(EO eo, short value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    /**
     * Retrieve the contents of the 'level' field.
     *
     * @param  eo The entity with the field of interest
     * @return    The field's value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static BigDecimal getLevel(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getNumber(KEY_LEVEL);
    }

    /**
     * Set the contents of the 'level' field.
     *
     * @param eo the entity of interest
     * @param value the value to set the field to
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setLevel(EO eo, BigDecimal value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_LEVEL, value);
    }

    /**
     * Set a human-friendly label for the 'level' field.  Purely advisory, does not affect content or interpretation
     *
     * @param eo    The entity/field of interest
     * @param label The label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setLevelLabel(EO eo, String label) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_LEVEL, label);
    }

    /**
     * Get the label or value of the 'level' field.
     *
     * @param eo
     * @return the label, or the value when there is no label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static String getLabelOrValueLevel(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_LEVEL);
    }


    /**
     * Set this 'level' field only if it is unset.  May throw IllegalArgumentException if the EO is not the right type.
     *
     * @param eo
     * @param value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setIfUnsetLevel(EO eo, BigDecimal value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_LEVEL, value);
    }

}
