// Stand-in for Bukkit's FurnaceBurnEvent: a furnace about to burn a fuel item.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;

public class FurnaceBurnEvent extends BlockEvent {
    public FurnaceBurnEvent(Block furnace) {
        super(furnace);
    }
}
