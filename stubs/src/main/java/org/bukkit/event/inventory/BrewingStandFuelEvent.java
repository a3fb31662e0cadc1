// Stand-in for Bukkit's BrewingStandFuelEvent: a brewing stand about to take fuel from its fuel stack.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

public class BrewingStandFuelEvent extends BlockEvent {
    private final ItemStack fuel;
    private boolean consuming = true;

    public BrewingStandFuelEvent(Block brewingStand, ItemStack fuel) {
        super(brewingStand);
        this.fuel = fuel;
    }

    public ItemStack getFuel() {
        return fuel;
    }

    public boolean isConsuming() {
        return consuming;
    }

    public void setConsuming(boolean consuming) {
        this.consuming = consuming;
    }
}
