// Stand-in for Bukkit's CraftItemEvent: the recipe and the crafting inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;

/**
 * Extends Event directly here; Bukkit's extends InventoryClickEvent, whose clicker, click and
 * result this lacks.
 */
public class CraftItemEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Recipe recipe;
    private final Inventory inventory;
    private boolean cancelled;

    public CraftItemEvent(Recipe recipe, Inventory inventory) {
        this.recipe = recipe;
        this.inventory = inventory;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
