/*
 * Defines numeric faction ids and maps each one to a display name; ids 1 to 4 are known, and any
 * other id yields Unknown.
 */
package leigh.minecraft.link.faction;

public class Faction
{
    public static final int ID_LEIGHCO = 1;
    public static final int ID_ISO = 2;
    public static final int ID_RETURNER = 3;
    public static final int ID_ENDER = 4;


    public String getDisplayText(int fid) {
        switch (fid) {
        case ID_LEIGHCO:
            return "ACME Trading";
        case ID_ISO:
            return "Isolationists";
        case ID_RETURNER:
            return "Returners";
        case ID_ENDER:
            return "Ender-people";
        default:
            return "Unknown";
        }
    }
}
