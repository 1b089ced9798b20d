/*
 * Maps a standing to a named level by checking thresholds in descending order. Each bound is
 * inclusive, so 3000 is Friendly, -3000 is Unfriendly and -3001 is Hostile.
 */
package leigh.minecraft.link.faction;

public class ReputationLevels
{
    String getDisplayText(int amount) {
        if (amount >= 43000)
            return "Exalted";
        else if (amount >= 21000)
            return "Revered";
        else if (amount >= 9000)
            return "Honored";
        else if (amount >= 3000)
            return "Friendly";
        else if (amount >= 0)
            return "Neutral";
        else if (amount >= -3000)
            return "Unfriendly";
        else if (amount >= -6000)
            return "Hostile";
        else
            return "Hated";
    }
}
