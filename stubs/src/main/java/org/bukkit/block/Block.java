// Stand-in for a Bukkit block: its type decides its one live state (Furnace, BrewingStand or a plain state).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockState state = new BlockState(this);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        switch (type) {
            case FURNACE, SMOKER, BLAST_FURNACE -> state = new Furnace(this);
            case BREWING_STAND -> state = new BrewingStand(this);
            default -> state = new BlockState(this);
        }
    }

    /**
     * Returns the same live state on each call; Bukkit returns a new snapshot that needs update().
     */
    public BlockState getState() {
        return state;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
