// Stand-in for the Bukkit API's OfflinePlayer: a player the server has seen.
package org.bukkit;

public interface OfflinePlayer {

    String getName();
}
