// Stand-in for Bukkit's Container: a block state with persistent data and an inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Container extends BlockState {
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    protected Inventory inventory;

    protected Container(Block block) {
        super(block);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
