/*
 * Receives notices of a player's reputation delta with a faction, and of the player reaching a new
 * named level.
 */
package leigh.minecraft.link.faction;

import java.util.UUID;

public interface ReputationEventHandler
{
    void reputationChanged(UUID playerId, String factionDisplayName, int delta);
    void reputationLevelChanged(UUID playerId, String factionDisplayName, String factionLevel);
}
