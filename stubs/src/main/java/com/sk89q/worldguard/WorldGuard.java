// Stand-in for WorldGuard's WorldGuard: the static entry point to its platform.
package com.sk89q.worldguard;

public final class WorldGuard {

    private static final WorldGuard INSTANCE = new WorldGuard();

    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }
}
