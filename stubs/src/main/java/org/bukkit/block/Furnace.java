// Stand-in for Bukkit's Furnace state (furnace, smoker and blast furnace): its inventory and cook timers.
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace extends Container {
    private short cookTime;
    private short burnTime;
    /**
     * Starts at 200 here for every type; in Bukkit it follows the block's recipe.
     */
    private int cookTimeTotal = 200;

    public Furnace(Block block) {
        super(block);
        inventory = new FurnaceInventory(this);
    }

    @Override
    public FurnaceInventory getInventory() {
        return (FurnaceInventory) super.getInventory();
    }

    public short getCookTime() {
        return cookTime;
    }

    public void setCookTime(short cookTime) {
        this.cookTime = cookTime;
    }

    public short getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    public int getCookTimeTotal() {
        return cookTimeTotal;
    }

    public void setCookTimeTotal(int cookTimeTotal) {
        this.cookTimeTotal = cookTimeTotal;
    }
}
