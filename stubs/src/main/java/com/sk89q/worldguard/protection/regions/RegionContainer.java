// Stand-in for WorldGuard's RegionContainer: one region manager per world, kept in the server's folder.
package com.sk89q.worldguard.protection.regions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;

public class RegionContainer {

    private final Map<File, RegionManager> managers = new HashMap<>();

    // The world's regions, loaded from <worldContainer>/plugins/WorldGuard/worlds/<world>/regions.yml when first asked.
    public synchronized RegionManager get(World world) {
        File file = new File(Bukkit.getServer().getWorldContainer(),
                "plugins/WorldGuard/worlds/" + world.getName() + "/regions.yml");
        return managers.computeIfAbsent(file, RegionManager::new);
    }

    // Saves every loaded world's regions and forgets them, as a server does when it stops.
    public synchronized void saveAll() {
        for (RegionManager manager : managers.values()) {
            manager.save();
        }
        managers.clear();
    }
}
