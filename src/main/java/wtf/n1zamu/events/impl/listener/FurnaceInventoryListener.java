/*
 * Tracks tagged furnaces, blast furnaces and smokers for SmeltStartEvent's poll when their
 * inventory is opened. onOpen reads the plugin's UNIQUE_BLOCK type string, requires the
 * UNIQUE_BLOCK_LEVEL tag to be present, and looks the type up in the configuration section that
 * matches the block. If the type is COMBINATION or SPEED, the furnace is added once to the static
 * furnaces list.
 */
package wtf.n1zamu.events.impl.listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.FurnaceConfiguration;
import wtf.n1zamu.object.FurnaceType;

/**
 * This class is responsible for listening to the InventoryOpenEvent and adding the furnace to the furnaces list
 * if it is a speed or combination furnace.
 */

public class FurnaceInventoryListener implements Listener {

    /**
     * SmeltStartEvent iterates this list every five ticks.
     */
    public static List<Furnace> furnaces = new ArrayList<>();
    private final FurnaceConfiguration furnaceConfiguration;

    public FurnaceInventoryListener(FurnaceConfiguration furnaceConfiguration) {
        this.furnaceConfiguration = furnaceConfiguration;
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        Inventory inventory = event.getInventory();
        if (!(inventory instanceof FurnaceInventory)) return;
        Furnace furnace = (Furnace) inventory.getHolder();
        if (furnace == null) return;
        PersistentDataContainer container = furnace.getPersistentDataContainer();
        if (!container.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) return;
        if (!container.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) return;
        String blockType = container.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
        if (blockType == null) return;
        // valueOf throws IllegalArgumentException when the stored string names no FurnaceType
        // constant, so such a block ends the handler with that exception instead of being skipped.
        FurnaceType type = FurnaceType.valueOf(blockType);
        FurnaceConfiguration.Furnace furnaceConfig;
        // The block's material picks the map: FURNACE uses getFurnaces, BLAST_FURNACE uses
        // getSmelter, and every other material falls through to getSmoker.
        switch (furnace.getType()) {
            case FURNACE:
                furnaceConfig = furnaceConfiguration.getFurnaces().get(type);
                break;
            case BLAST_FURNACE:
                furnaceConfig = furnaceConfiguration.getSmelter().get(type);
                break;
            default:
                furnaceConfig = furnaceConfiguration.getSmoker().get(type);
                break;
        }
        if (furnaceConfig == null) return;
        if (!Arrays.asList(FurnaceType.COMBINATION, FurnaceType.SPEED).contains(type)) return;
        // contains relies on Furnace equality, so a furnace already in the list is not added
        // again.
        if (furnaces.contains(furnace)) return;
        furnaces.add(furnace);
    }

}
