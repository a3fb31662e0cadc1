// Stand-in for Bukkit's BrewingStand state: its inventory and brewing time.
package org.bukkit.block;

import org.bukkit.inventory.BrewerInventory;

public class BrewingStand extends Container {
    private int brewingTime;

    public BrewingStand(Block block) {
        super(block);
        inventory = new BrewerInventory(this);
    }

    @Override
    public BrewerInventory getInventory() {
        return (BrewerInventory) super.getInventory();
    }

    public int getBrewingTime() {
        return brewingTime;
    }

    /**
     * Applies at once; in Bukkit only update() applies it.
     */
    public void setBrewingTime(int brewingTime) {
        this.brewingTime = brewingTime;
    }
}
