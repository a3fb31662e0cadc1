/*
 * Registers brewing stand inventories for BrewStartEvent's poll when they are opened. onInventory
 * keeps only stands that carry the plugin's UNIQUE_BLOCK string tag and UNIQUE_BLOCK_LEVEL integer
 * tag, and whose level has an entry in getWithBrewing. Each such inventory is added once to the
 * shared static brewingStands list.
 */
package wtf.n1zamu.events.impl.listener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BrewingStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.BrewingStandConfiguration;

public class BrewingStandInventoryListener implements Listener {

    private final BrewingStandConfiguration brewingStandConfiguration;
    /**
     * BrewStartEvent reads this list every five ticks; this listener only adds to it.
     */
    public static List<BrewerInventory> brewingStands = new ArrayList<>();

    public BrewingStandInventoryListener(BrewingStandConfiguration brewingStandConfiguration) {
        this.brewingStandConfiguration = brewingStandConfiguration;
    }

    @EventHandler
    public void onInventory(InventoryOpenEvent event) {
        Inventory inventory = event.getInventory();
        if (!(inventory instanceof BrewerInventory)) return;
        BrewingStand brewingStand = (BrewingStand) inventory.getHolder();
        if (brewingStand == null) return;
        // Checking before the tag lookups keeps an inventory that is opened again from being added
        // a second time.
        if (brewingStands.contains(brewingStand.getInventory())) return;
        PersistentDataContainer persistentDataContainer = brewingStand.getPersistentDataContainer();
        if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) return;
        if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) return;
        Integer levelValue = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER);
        if (levelValue == null) return;
        int level = levelValue;
        // A level with no configured entry, for example 7 when only levels 1 to 3 are configured,
        // leaves the stand untracked.
        BrewingStandConfiguration.WitchBrewing witchBrewing = brewingStandConfiguration.getWithBrewing().get(level);
        if (witchBrewing == null) return;
        brewingStands.add(brewingStand.getInventory());
    }

}
