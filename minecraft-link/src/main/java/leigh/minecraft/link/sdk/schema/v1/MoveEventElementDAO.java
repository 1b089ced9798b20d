/*
 * Reads and writes the fields of a move event held in a generic EO that carries the type string
 * API_TYPE. An EO from create carries that type. Every field method first compares the EO's type
 * with API_TYPE through assertType, throws IllegalArgumentException on a mismatch, and otherwise
 * hands the matching KEY_ constant to the EO. Each field gets five methods: a getter, a setter, a
 * label setter, a label-or-value reader and a set-if-unset writer. No state is kept in this class;
 * all data lives in the EO passed in.
 */
package leigh.minecraft.link.sdk.schema.v1;

import java.util.UUID;

import leigh.eo.EO;

/**
 * Data Access Object for working with MoveEvent EOs
 */
public final class MoveEventElementDAO
{
    /**
     * Matched exactly, case included, by assertType. An EO tagged with any other string, including
     * an older spelling of this one, fails every field method.
     */
    public static final String API_TYPE = "leigh.minecraft.link.v1.MoveEvent";

    /**
     * The values for x, y and z are read back as strings through getValueString, so the
     * coordinates are neither parsed nor range-checked here. ShopElementDAO uses the same key
     * strings, so only the type check keeps the two kinds of EO apart.
     */
    public static final String KEY_X      = "x";
    public static final String KEY_Y      = "y";
    public static final String KEY_Z      = "z";
    /**
     * srcId is read back as a UUID through getValueUUID, while srcName is read as a string.
     */
    public static final String KEY_SRCID  = "srcId";
    public static final String KEY_SRCNAME = "srcName";
    

    /**
     * Create a new blank EO
     */
    public static EO create()
    {
        // The type is fixed when the EO is built, so this EO is the kind every field method here
        // checks for. No fields are set yet.
        EO eo = new EO(API_TYPE);
        return eo;
    }

    /**
     * Assert that the EO is of the expected type
     * @return true if the apiType is matching
     */
    public static boolean assertType(EO eo)
    {
        // Uses equals, so a null eo, or an EO whose getApiType returns null, raises
        // NullPointerException here instead of returning false.
        return eo.getApiType().equals(API_TYPE);
    }

    /**
     * Return the apiType
     */
    public static String apiType(EO eo)
    {
        // Unlike the field methods, this performs no type check, so it returns the type of any EO,
        // matching or not.
        return eo.getApiType();
    }

    /**
     * Get X
     */
    public static String getX(EO eo)
    {
        // The check runs before the EO is read. Passing a Shop EO here throws with "Mismatched EO
        // type: [found: leigh.minecraft.link.v1.Shop] [expected:
        // leigh.minecraft.link.v1.MoveEvent]".
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Returns the coordinate as text; a caller that needs a number must parse it.
        return eo.getValueString(KEY_X);
    }

    /**
     * Set X
     */
    public static void setX(EO eo, String value)
    {
        // Because the check comes before setValue, a mismatched EO is left unchanged when the
        // exception is thrown.
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_X, value);
    }

    public static void setXLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Stores a label against the x key through setLabel; getLabelOrValueX reads from the same
        // key through getLabelOrValue.
        eo.setLabel(KEY_X, label);
    }

    public static String getLabelOrValueX(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_X);
    }

    public static void setIfUnsetX(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Delegates to setValueIfUnset on the x key, after the same type check as the other
        // writers.
        eo.setValueIfUnset(KEY_X, value);
    }

    /**
     * Get Y
     */
    public static String getY(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getValueString(KEY_Y);
    }

    /**
     * Set Y
     */
    public static void setY(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_Y, value);
    }

    public static void setYLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_Y, label);
    }

    public static String getLabelOrValueY(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_Y);
    }

    public static void setIfUnsetY(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_Y, value);
    }

    /**
     * Get Z
     */
    public static String getZ(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Z repeats the five-method block used for X and Y; only the key constant differs.
        return eo.getValueString(KEY_Z);
    }

    /**
     * Set Z
     */
    public static void setZ(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_Z, value);
    }

    public static void setZLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_Z, label);
    }

    public static String getLabelOrValueZ(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_Z);
    }

    public static void setIfUnsetZ(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_Z, value);
    }

    /**
     * Get SrcId
     */
    public static UUID getSrcId(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // The return type is java.util.UUID, obtained through getValueUUID rather than as text.
        return eo.getValueUUID(KEY_SRCID);
    }

    /**
     * Set SrcId
     */
    public static void setSrcId(EO eo, UUID value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Stores the UUID under srcId; getSrcId reads it back through getValueUUID.
        eo.setValue(KEY_SRCID, value);
    }

    public static void setSrcIdLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_SRCID, label);
    }

    public static String getLabelOrValueSrcId(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Returns a String even though getSrcId returns a UUID, so this gives text, not the UUID
        // object.
        return eo.getLabelOrValue(KEY_SRCID);
    }

    public static void setIfUnsetSrcId(EO eo, UUID value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_SRCID, value);
    }

    /**
     * Get SrcName
     */
    public static String getSrcName(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // srcName is read as a string, like the coordinates.
        return eo.getValueString(KEY_SRCNAME);
    }

    /**
     * Set SrcName
     */
    public static void setSrcName(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_SRCNAME, value);
    }

    public static void setSrcNameLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_SRCNAME, label);
    }

    public static String getLabelOrValueSrcName(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_SRCNAME);
    }

    public static void setIfUnsetSrcName(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // As in every field method here, a null eo fails with NullPointerException inside
        // assertType before any message is built.
        eo.setValueIfUnset(KEY_SRCNAME, value);
    }

}
