// Stand-in for WorldGuard's ProtectedRegion: a box of blocks in a world and the names of its members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

import java.util.Set;

public record ProtectedRegion(String world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Set<String> members) {
    public boolean contains(Location location) {
        return world.equals(location.world())
                && minX <= location.x() && location.x() <= maxX
                && minY <= location.y() && location.y() <= maxY
                && minZ <= location.z() && location.z() <= maxZ;
    }
}
