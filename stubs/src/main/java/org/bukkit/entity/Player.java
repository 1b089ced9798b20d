// Stand-in for the Bukkit API's Player: an online player; what it is told goes to the server's console.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Location location;
    private final GameMode gameMode;
    private final PlayerInventory inventory = new PlayerInventory();
    private volatile boolean allowFlight;

    public Player(Server server, String name, UUID uniqueId, Location location, GameMode gameMode) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location;
        this.gameMode = gameMode;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getPlayerListName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    @Override
    public void sendMessage(String message) {
        // Bukkit sends this to the player's client; this stub prints it to the server console,
        // prefixed with the player's name.
        server.getConsole().println("[" + name + "] " + message);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String toString() {
        return "Player{name=" + name + "}";
    }
}
