/*
 * Resolves a player's name from their UUID through the Bukkit server's offline-player lookup, and
 * returns null when that lookup gives back no player.
 */
package leigh.minecraft.link.bukkit;

import java.util.UUID;

import leigh.minecraft.link.PlayerNameProvider;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class BukkitPlayerNameProvider implements PlayerNameProvider
{
    @Override
    public String getPlayerName(UUID playerId) {
        OfflinePlayer p = Bukkit.getOfflinePlayer(playerId);
        if (p == null)
            return null;
        else
            return p.getName();
    }
}
