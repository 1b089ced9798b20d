// Stand-in for WorldGuard's ProtectedCuboidRegion: a region that is a box between two corners.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

public class ProtectedCuboidRegion extends ProtectedRegion {

    public ProtectedCuboidRegion(String id, BlockVector3 a, BlockVector3 b) {
        super(id, a, b);
    }
}
