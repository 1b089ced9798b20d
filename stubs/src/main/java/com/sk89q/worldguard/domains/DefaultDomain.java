// Stand-in for WorldGuard's DefaultDomain: players by name (without case) and by UUID.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Holds players only, while WorldGuard's DefaultDomain also holds groups.
 */
public class DefaultDomain {

    private final Set<String> players = new LinkedHashSet<>();
    private final Set<UUID> uniqueIds = new LinkedHashSet<>();

    public synchronized void addPlayer(String name) {
        players.add(name.toLowerCase(Locale.ROOT));
    }

    public synchronized void addPlayer(UUID id) {
        uniqueIds.add(id);
    }

    public synchronized void removePlayer(String name) {
        players.remove(name.toLowerCase(Locale.ROOT));
    }

    public synchronized boolean contains(String name) {
        return players.contains(name.toLowerCase(Locale.ROOT));
    }

    public synchronized boolean contains(UUID id) {
        return uniqueIds.contains(id);
    }

    public synchronized Set<String> getPlayers() {
        return new LinkedHashSet<>(players);
    }

    public synchronized Set<UUID> getUniqueIds() {
        return new LinkedHashSet<>(uniqueIds);
    }
}
