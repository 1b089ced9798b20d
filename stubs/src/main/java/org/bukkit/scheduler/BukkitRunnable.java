// Stand-in for the Bukkit API's BukkitRunnable: a task the plug-in runs itself.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
