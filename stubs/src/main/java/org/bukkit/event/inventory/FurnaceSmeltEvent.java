// Stand-in for Bukkit's FurnaceSmeltEvent: a furnace about to put a result into its result slot.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends BlockEvent {
    private ItemStack result;

    public FurnaceSmeltEvent(Block furnace, ItemStack result) {
        super(furnace);
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
