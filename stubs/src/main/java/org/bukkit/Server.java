// Stand-in for the Bukkit API's Server: worlds, players, services, plug-in manager, scheduler and console.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File worldContainer;
    private final PrintStream console;
    private final ServicesManager servicesManager = new ServicesManager();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new ConcurrentHashMap<>();
    private final Map<UUID, Player> online = new ConcurrentHashMap<>();

    public Server(File worldContainer, PrintStream console) {
        this.worldContainer = worldContainer;
        this.console = console;
    }

    public File getWorldContainer() {
        return worldContainer;
    }

    public PrintStream getConsole() {
        return console;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void addWorld(World world) {
        worlds.put(world.getName(), world);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public void addPlayer(Player player) {
        online.put(player.getUniqueId(), player);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Matches only whole names, ignoring case. Bukkit's getPlayer(String) also falls back to an
     * online player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        for (Player p : online.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        return online.get(id);
    }

    // Players never leave the example server, so the ones it has seen are the online ones.
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // An id that was never added gives null here, while Bukkit's getOfflinePlayer always
        // returns an OfflinePlayer.
        return online.get(id);
    }
}
