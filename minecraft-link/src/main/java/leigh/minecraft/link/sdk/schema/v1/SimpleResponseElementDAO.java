package leigh.minecraft.link.sdk.schema.v1;

import leigh.eo.EO;

public final class SimpleResponseElementDAO {

    public static final String API_TYPE = "leigh.minecraft.link.v1.SimpleResponse";
    public static final String KEY_MSG = "msg";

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
     * Retrieve the contents of the 'msg' field.
     *
     * @param  eo The entity with the field of interest
     * @return    The field's value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static String getMsg(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getValueString(KEY_MSG);
    }

    /**
     * Set the contents of the 'msg' field.
     *
     * @param eo the entity of interest
     * @param value the value to set the field to
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setMsg(EO eo, String value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_MSG, value);
    }

    /**
     * Set a human-friendly label for the 'msg' field.  Purely advisory, does not affect content or interpretation
     *
     * @param eo    The entity/field of interest
     * @param label The label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setMsgLabel(EO eo, String label) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_MSG, label);
    }

    /**
     * Get the label or value of the 'msg' field.
     *
     * @param eo
     * @return the label, or the value when there is no label
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static String getLabelOrValueMsg(EO eo) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_MSG);
    }


    /**
     * Set this 'msg' field only if it is unset.  May throw IllegalArgumentException if the EO is not the right type.
     *
     * @param eo
     * @param value
     * @throws IllegalArgumentException if the supplied EO does not match the type API
     */
    public static void setIfUnsetMsg(EO eo, String value) {
        if(!assertType(eo)) {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_MSG, value);
    }

}
