// Stand-in for a Bukkit block state. The stand-in keeps one live state per block, so update only reports success.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return block.getType();
    }

    public boolean update() {
        return true;
    }

    public boolean update(boolean force, boolean applyPhysics) {
        return true;
    }
}
