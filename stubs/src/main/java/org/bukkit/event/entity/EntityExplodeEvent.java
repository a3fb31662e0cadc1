// Stand-in for Bukkit's EntityExplodeEvent: the blocks the explosion destroys, unless it is cancelled.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Carries no entity, location or yield here, unlike Bukkit's event.
 */
public class EntityExplodeEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final List<Block> blocks;
    private boolean cancelled;

    public EntityExplodeEvent(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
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
