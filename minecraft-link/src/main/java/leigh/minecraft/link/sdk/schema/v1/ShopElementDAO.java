/*
 * Reads and writes the fields of a shop held in a generic EO tagged with API_TYPE. The fields are
 * x, y and z, world, price and item as text, owner as a UUID, and enchants as an EOLoop. Every
 * field method first compares the EO's type with API_TYPE through assertType and throws
 * IllegalArgumentException on a mismatch. As a result, a MoveEvent EO can be neither read nor
 * changed here, even though both classes use the keys x, y and z. Each field gets a getter, a
 * setter, a label setter, a label-or-value reader and a set-if-unset writer. No state is kept
 * here; an EO made by create carries the type these methods accept.
 */
package leigh.minecraft.link.sdk.schema.v1;

import java.util.UUID;

import leigh.eo.EO;
import leigh.eo.EOLoop;

/**
 * Data Access Object for working with Shop EOs
 */
public final class ShopElementDAO
{
    /**
     * Compared with equals, so it must match exactly, case included. MoveEventElementDAO uses a
     * different string, and that difference alone separates the two kinds of EO.
     */
    public static final String API_TYPE = "leigh.minecraft.link.v1.Shop";

    /**
     * x, y and z are the same key strings MoveEventElementDAO uses. The type check, not the key
     * name, stops one class reading the other's EO.
     */
    public static final String KEY_X        = "x";
    public static final String KEY_Y        = "y";
    public static final String KEY_Z        = "z";
    /**
     * owner is read as a UUID and enchants as an EOLoop; every other key here is read as a string.
     */
    public static final String KEY_OWNER    = "owner";
    public static final String KEY_WORLD    = "world";
    public static final String KEY_PRICE    = "price";
    public static final String KEY_ITEM     = "item";
    public static final String KEY_ENCHANTS = "enchants";

    /**
     * Create a new blank EO
     */
    public static EO create()
    {
        // Built with API_TYPE and no fields set, so every field method in this class accepts it.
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
        // No type check, so this returns the type of any EO, including one this class would
        // reject.
        return eo.getApiType();
    }

    /**
     * Get X
     */
    public static String getX(EO eo)
    {
        // Passing a MoveEvent EO here throws with "Mismatched EO type: [found:
        // leigh.minecraft.link.v1.MoveEvent] [expected: leigh.minecraft.link.v1.Shop]".
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Returned as text through getValueString; a caller that needs a number must parse it.
        return eo.getValueString(KEY_X);
    }

    /**
     * Set X
     */
    public static void setX(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // The check comes before setValue, so a rejected EO is not modified.
        eo.setValue(KEY_X, value);
    }

    public static void setXLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Stores a label against the x key; getLabelOrValueX reads from the same key through
        // getLabelOrValue.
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
        // Delegates to setValueIfUnset on the x key, after the same type check as setX.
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
     * Get Owner
     */
    public static UUID getOwner(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // The return type is java.util.UUID, obtained through getValueUUID rather than as text.
        return eo.getValueUUID(KEY_OWNER);
    }

    /**
     * Set Owner
     */
    public static void setOwner(EO eo, UUID value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Stores the UUID under owner; getOwner reads it back through getValueUUID.
        eo.setValue(KEY_OWNER, value);
    }

    public static void setOwnerLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_OWNER, label);
    }

    public static String getLabelOrValueOwner(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Returns a String even though getOwner returns a UUID, so this gives text, not the UUID
        // object.
        return eo.getLabelOrValue(KEY_OWNER);
    }

    public static void setIfUnsetOwner(EO eo, UUID value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_OWNER, value);
    }

    /**
     * Get World
     */
    public static String getWorld(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // world is read as plain text; nothing here checks it against any list of names.
        return eo.getValueString(KEY_WORLD);
    }

    /**
     * Set World
     */
    public static void setWorld(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_WORLD, value);
    }

    public static void setWorldLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_WORLD, label);
    }

    public static String getLabelOrValueWorld(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_WORLD);
    }

    public static void setIfUnsetWorld(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_WORLD, value);
    }

    /**
     * Get Price
     */
    public static String getPrice(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Price comes back as text from getValueString; no numeric parsing is done here, so any
        // conversion is the caller's job.
        return eo.getValueString(KEY_PRICE);
    }

    /**
     * Set Price
     */
    public static void setPrice(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Accepts any String, including one that is not a number; nothing in this class validates
        // it.
        eo.setValue(KEY_PRICE, value);
    }

    public static void setPriceLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_PRICE, label);
    }

    public static String getLabelOrValuePrice(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_PRICE);
    }

    public static void setIfUnsetPrice(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_PRICE, value);
    }

    /**
     * Get Item
     */
    public static String getItem(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // item is read as plain text, like world and price.
        return eo.getValueString(KEY_ITEM);
    }

    /**
     * Set Item
     */
    public static void setItem(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValue(KEY_ITEM, value);
    }

    public static void setItemLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_ITEM, label);
    }

    public static String getLabelOrValueItem(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        return eo.getLabelOrValue(KEY_ITEM);
    }

    public static void setIfUnsetItem(EO eo, String value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setValueIfUnset(KEY_ITEM, value);
    }

    /**
     * Get Enchants
     */
    public static EOLoop getEnchants(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Returns an EOLoop through getValueLoop, the only field in this class read that way.
        return eo.getValueLoop(KEY_ENCHANTS);
    }

    /**
     * Set Enchants
     */
    public static void setEnchants(EO eo, EOLoop value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Writes the EOLoop under the enchants key through the same setValue call the other fields
        // use.
        eo.setValue(KEY_ENCHANTS, value);
    }

    public static void setEnchantsLabel(EO eo, String label)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        eo.setLabel(KEY_ENCHANTS, label);
    }

    public static String getLabelOrValueEnchants(EO eo)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // For this list field the result is still a single String, so a caller who needs the
        // entries should use getEnchants.
        return eo.getLabelOrValue(KEY_ENCHANTS);
    }

    public static void setIfUnsetEnchants(EO eo, EOLoop value)
    {
        if (!assertType(eo))
        {
            throw new IllegalArgumentException("Mismatched EO type: [found: " + eo.getApiType() + "] [expected: " + API_TYPE + "]");
        }
        // Passes the EOLoop to setValueIfUnset. As everywhere in this class, the type check comes
        // first, so a mismatched EO throws before the EO is consulted.
        eo.setValueIfUnset(KEY_ENCHANTS, value);
    }

}
