// Stand-in for the Bukkit API's BukkitRunnable: a task the plug-in runs itself or hands to the server thread.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTask(JavaPlugin plugin) {
        Bukkit.getServer().getScheduler().runTask(plugin, this);
    }
}
