/*
 * Defines a custom Bukkit event for a furnace, along with the repeating poll that fires it
 * whenever the furnace's smelting or result amounts change. Every five ticks, startEventThread
 * walks the furnaces collected by FurnaceInventoryListener and skips any that lacks a smelting,
 * fuel or result item. It compares the smelting and result amounts with the pair stored in
 * previousContents, then stores the new pair.
 */
package wtf.n1zamu.events.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.block.Furnace;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.FurnaceInventory;
import org.jetbrains.annotations.NotNull;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.events.ICustomEvent;
import wtf.n1zamu.events.impl.listener.FurnaceInventoryListener;

/**
 * This event is called when a furnace starts smelting.
 */

public class SmeltStartEvent extends Event implements Cancellable, ICustomEvent {

    private final Furnace furnace;
    /**
     * Holds [smelting amount, result amount] for each furnace; the map belongs to each instance,
     * so only the instance whose startEventThread was called fills it.
     */
    private final Map<Furnace, List<Integer>> previousContents = new HashMap<>();
    private static final HandlerList handlers = new HandlerList();

    public SmeltStartEvent(Furnace furnace) {
        this.furnace = furnace;
    }

    @Override
    public void startEventThread() {
        Bukkit.getScheduler().runTaskTimer(NFurnace.getINSTANCE(), () -> {
            for (Furnace furn : FurnaceInventoryListener.furnaces) {
                FurnaceInventory furnaceInventory = furn.getInventory();
                if (furnaceInventory.getSmelting() == null) continue;
                if (furnaceInventory.getFuel() == null) continue;
                if (furnaceInventory.getResult() == null) continue;
                // A furnace with no stored pair fires once and records its amounts. The comparison
                // just below then finds the pair equal and does not fire a second time.
                if (previousContents.get(furn) == null) {
                    previousContents.put(furn, Arrays.asList(furnaceInventory.getSmelting().getAmount(), furnaceInventory.getResult().getAmount()));
                    Bukkit.getPluginManager().callEvent(new SmeltStartEvent(furnaceInventory.getHolder()));
                }
                List<Integer> currentContents = Arrays.asList(furnaceInventory.getSmelting().getAmount(), furnaceInventory.getResult().getAmount());
                // List equality compares element by element: smelting 8 and result 2 changing to 7
                // and 3 fires the event, while an unchanged pair does not.
                if (!previousContents.get(furn).equals(currentContents)) {
                    Bukkit.getPluginManager().callEvent(new SmeltStartEvent(furnaceInventory.getHolder()));
                }
                previousContents.put(furn, currentContents);
            }
        }, 0L, 5L);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean cancel) {
        // Do nothing because we can't cancel smelt start
    }

    public Furnace getFurnace() {
        return furnace;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
