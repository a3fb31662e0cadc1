// Stand-in for a Bukkit world: it holds blocks by position and records the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<ItemStack> dropped = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    public void dropItem(Location location, ItemStack item) {
        dropped.add(item);
    }

    /** What has been dropped in this world, oldest first. */
    public List<ItemStack> getDropped() {
        return dropped;
    }
}
