// Stand-in for Bukkit's InventoryOpenEvent: the inventory being opened.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Not cancellable and without a player here, unlike Bukkit's.
 */
public class InventoryOpenEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Inventory inventory;

    public InventoryOpenEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
