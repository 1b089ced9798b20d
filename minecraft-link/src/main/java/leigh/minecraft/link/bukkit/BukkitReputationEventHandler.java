/*
 * Delivers reputation notices as chat messages to the affected player, who is looked up among
 * online players; when that player is not online, the notice is dropped.
 */
package leigh.minecraft.link.bukkit;

import java.util.UUID;

import leigh.minecraft.link.faction.ReputationEventHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BukkitReputationEventHandler implements ReputationEventHandler
{
    @Override
    public void reputationChanged(UUID playerId, String factionDisplayName, int delta) {
        Player p = Bukkit.getPlayer(playerId);
        if (p != null) {
            if (delta >= 0) {
                p.sendMessage("Your reputation with " + factionDisplayName + " has increased by " + delta + " points.");
            }else{
                // Negating delta prints the size of the drop, so a delta of -250 reads as
                // decreased by 250 points; a delta of zero takes the increased branch.
                p.sendMessage("Your reputation with " + factionDisplayName + " has decreased by " + -delta + " points.");
            }
        }
    }

    @Override
    public void reputationLevelChanged(UUID playerId, String factionDisplayName, String factionLevel) {
        Player p = Bukkit.getPlayer(playerId);
        if (p != null)
            p.sendMessage(factionDisplayName + " now consider you " + factionLevel + "!");
    }
}
