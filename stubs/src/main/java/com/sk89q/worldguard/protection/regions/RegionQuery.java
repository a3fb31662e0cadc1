// Stand-in for WorldGuard's RegionQuery: the regions holding a location, and whether a player may build there
// (he must be a member of every one of them; outside any region everyone may).
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.List;

public class RegionQuery {
    private final List<ProtectedRegion> regions;

    RegionQuery(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(regions.stream().filter(region -> region.contains(location)).toList());
    }

    public boolean testBuild(Location location, LocalPlayer player, StateFlag... flags) {
        return getApplicableRegions(location).regions().stream().allMatch(region -> region.members().contains(player.name()));
    }
}
