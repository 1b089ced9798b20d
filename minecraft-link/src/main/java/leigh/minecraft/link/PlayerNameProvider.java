/*
 * Looks up a player's name from their UUID for callers needing display names.
 */
package leigh.minecraft.link;

import java.util.UUID;

public interface PlayerNameProvider {

    String getPlayerName(UUID playerId);

}
