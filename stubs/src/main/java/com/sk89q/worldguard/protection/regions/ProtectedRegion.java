// Stand-in for WorldGuard's ProtectedRegion: a lower-case id, a box, owners, members and flags.
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.domains.DefaultDomain;

public abstract class ProtectedRegion {

    private final String id;
    private final BlockVector3 min;
    private final BlockVector3 max;
    private DefaultDomain owners = new DefaultDomain();
    private DefaultDomain members = new DefaultDomain();
    /**
     * Keyed by flag name, while WorldGuard keys its flags by Flag objects.
     */
    private Map<String, Object> flags = new HashMap<>();

    protected ProtectedRegion(String id, BlockVector3 a, BlockVector3 b) {
        // Lower-cases the id but, unlike WorldGuard, never rejects an id that contains characters
        // WorldGuard disallows.
        this.id = id.toLowerCase(Locale.ROOT);
        this.min = BlockVector3.at(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        this.max = BlockVector3.at(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public String getId() {
        return id;
    }

    public BlockVector3 getMinimumPoint() {
        return min;
    }

    public BlockVector3 getMaximumPoint() {
        return max;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    public void setOwners(DefaultDomain owners) {
        this.owners = owners;
    }

    public DefaultDomain getMembers() {
        return members;
    }

    public void setMembers(DefaultDomain members) {
        this.members = members;
    }

    public Map<String, Object> getFlags() {
        return flags;
    }

    public void setFlags(Map<String, Object> flags) {
        this.flags = new HashMap<>(flags);
    }
}
