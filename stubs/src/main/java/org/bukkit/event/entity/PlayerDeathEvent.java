// Stand-in for the Bukkit API's PlayerDeathEvent: a player died.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent {

    private final Player player;

    public PlayerDeathEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    @Override
    public String toString() {
        return "PlayerDeathEvent{player=" + player.getName() + "}";
    }
}
