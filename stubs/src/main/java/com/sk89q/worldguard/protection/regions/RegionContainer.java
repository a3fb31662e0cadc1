// Stand-in for WorldGuard's RegionContainer: the defined regions, and queries over them.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

public class RegionContainer {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    public List<ProtectedRegion> getRegions() {
        return regions;
    }

    public RegionQuery createQuery() {
        return new RegionQuery(regions);
    }
}
