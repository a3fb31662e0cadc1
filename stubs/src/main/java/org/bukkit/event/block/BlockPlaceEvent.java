// Stand-in for Bukkit's BlockPlaceEvent, fired once the block already has the item's material.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent {
    private final ItemStack itemInHand;
    private final Player player;

    public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
        super(block);
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
    }
}
