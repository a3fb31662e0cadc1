// Stand-in for Bukkit's FurnaceInventory: smelting, fuel and result slots held by a Furnace state.
package org.bukkit.inventory;

import org.bukkit.block.Furnace;

public class FurnaceInventory extends Inventory {
    public FurnaceInventory(Furnace holder) {
        super(holder, 3);
    }

    @Override
    public Furnace getHolder() {
        return (Furnace) super.getHolder();
    }

    public ItemStack getSmelting() {
        return getItem(0);
    }

    public void setSmelting(ItemStack item) {
        setItem(0, item);
    }

    public ItemStack getFuel() {
        return getItem(1);
    }

    public void setFuel(ItemStack item) {
        setItem(1, item);
    }

    public ItemStack getResult() {
        return getItem(2);
    }

    public void setResult(ItemStack item) {
        setItem(2, item);
    }
}
