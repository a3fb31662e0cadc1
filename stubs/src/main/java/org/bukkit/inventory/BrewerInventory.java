// Stand-in for Bukkit's BrewerInventory: three bottles, the ingredient and the fuel, held by a BrewingStand state.
package org.bukkit.inventory;

import org.bukkit.block.BrewingStand;

public class BrewerInventory extends Inventory {
    public BrewerInventory(BrewingStand holder) {
        super(holder, 5);
    }
}
