/*
 * Defines a custom Bukkit event for a brewing stand that begins brewing, along with the repeating
 * poll that fires it. Every five ticks, startEventThread scans the inventories registered by
 * BrewingStandInventoryListener. It compares each stand's brewing time with the value stored in
 * the static previousBrewingTimes map, and calls the event when that time moves away from zero.
 */
package wtf.n1zamu.events.impl;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.block.BrewingStand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.BrewerInventory;
import org.jetbrains.annotations.NotNull;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.events.ICustomEvent;
import wtf.n1zamu.events.impl.listener.BrewingStandInventoryListener;

/**
 * This event is called when a brewing stand starts brewing.
 */

public class BrewStartEvent extends Event implements Cancellable, ICustomEvent {

    /**
     * Holds the last brewing time seen for each stand; it is static, so each poll reads the values
     * the previous poll wrote.
     */
    public static final Map<BrewingStand, Integer> previousBrewingTimes = new HashMap<>();
    private static final HandlerList handlers = new HandlerList();
    private final BrewingStand brewingStand;

    public BrewStartEvent(BrewingStand brewingStand) {
        this.brewingStand = brewingStand;
    }

    @Override
    public boolean isCancelled() {
        return false; // Return false because we can't cancel brew start
    }

    @Override
    public void setCancelled(boolean cancel) {
        // Do nothing because we can't cancel brew start
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public BrewingStand getBrewingStand() {
        return brewingStand;
    }

    @Override
    public void startEventThread() {
        // A delay of 0 and a period of 5 ticks start the scan on the next tick and repeat it every
        // quarter second at 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(NFurnace.getINSTANCE(), () -> {
            for (BrewerInventory brewerInventory : BrewingStandInventoryListener.brewingStands) {
                if (brewerInventory.getHolder() == null) continue;
                if (!(brewerInventory.getHolder() instanceof BrewingStand)) continue;
                BrewingStand brewingStand = (BrewingStand) brewerInventory.getHolder();
                Integer previousTime = previousBrewingTimes.get(brewingStand);
                Integer currentTime = brewingStand.getBrewingTime();
                // A stand seen for the first time only has its time recorded, so no event fires on
                // that scan. Afterwards, a change from 0 to 400 fires once, while a change from
                // 400 to 380 does not.
                if (previousBrewingTimes.containsKey(brewingStand)) {
                    if (!currentTime.equals(previousTime)) {
                        if (previousTime == 0) {
                            Bukkit.getPluginManager().callEvent(new BrewStartEvent(brewingStand));
                        }
                    }
                }
                previousBrewingTimes.put(brewingStand, currentTime);
            }
        }, 0L, 5L);
    }
}
