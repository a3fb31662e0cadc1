/*
 * Drives the plugin's block listeners with place, break, explosion and craft events fired through
 * the plugin manager, on a server with WorldEdit and WorldGuard enabled. Each test gets a tagged
 * item from the give command or a tagged block from block(). It fires an event, then reads the
 * block's persistent data, the world's dropped items and the event's cancelled and drop flags.
 * Tags are compared in their printed form, so an expectation fixes both the keys and their order.
 */
package wtf.n1zamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActionTest extends PluginTest {
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        enable();
        // Steve joins with the same flag as CommandTest's Op player, which lets his dispatches
        // below give items.
        steve = server.join("Steve", true);
    }

    private Block place(ItemStack item) {
        // This is always 1, 64, 1, a spot block() never uses because it puts blocks at z 0; a
        // second call replaces the first block.
        Block block = server.getWorld("world").getBlockAt(1, 64, 1);
        block.setType(item.getType());
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, item, steve));
        return block;
    }

    private String blockTags(Block block) {
        return ((Container) block.getState()).getPersistentDataContainer().toString();
    }

    private List<ItemStack> dropped() {
        return server.getWorld("world").getDropped();
    }

    @Test
    void placingATaggedItemTagsTheBlock() {
        // Steve's inventory starts empty, so the level 3 brewing stand lands in slot 0.
        server.dispatchCommand(steve, "nFurnace Steve BREWING_STAND 3");

        assertEquals("{nfurnace:nfurnace-block=WITCH, nfurnace:nfurnace-level=3}", blockTags(place(steve.getInventory().getItem(0))));
        assertEquals("{}", blockTags(place(new ItemStack(Material.FURNACE))));
    }

    @Test
    void breakingDropsContentsAndTheTaggedItemUnlessRefused() {
        // The smoker sits at 0, 64, 0, and slot 1 is a furnace inventory's fuel slot; that coal
        // must later drop as contents.
        Block block = block(0, Material.SMOKER, "LUCKY", 1);
        ((Container) block.getState()).getInventory().setItem(1, new ItemStack(Material.COAL, 4));
        // The region spans -5 to 5 on x and z, so it holds the smoker, and Alex is its only
        // member, so Steve may not build there.
        WorldGuard.getInstance().getPlatform().getRegionContainer().getRegions()
                .add(new ProtectedRegion("world", -5, 0, -5, 5, 255, 5, Set.of("Alex")));

        BlockBreakEvent refused = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(refused);
        BlockBreakEvent cancelled = new BlockBreakEvent(block, server.join("Alex", false));
        // The event is cancelled before the listener runs, and the asserts expect the listener to
        // leave it alone even though Alex is a member.
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        assertTrue(refused.isCancelled());
        assertTrue(cancelled.isDropItems());
        assertTrue(dropped().isEmpty());

        WorldGuard.getInstance().getPlatform().getRegionContainer().getRegions().clear();
        BlockBreakEvent event = new BlockBreakEvent(block, steve);
        server.getPluginManager().callEvent(event);

        assertFalse(event.isCancelled());
        // The listener turns off the normal drops and drops the items itself: the contents first,
        // then the tagged item with its config name, lore and tags.
        assertFalse(event.isDropItems());
        assertEquals(2, dropped().size());
        assertEquals("COAL x4", dropped().get(0).toString());
        ItemStack item = dropped().get(1);
        assertEquals(Material.SMOKER, item.getType());
        assertEquals("§5Везучая Коптильня", item.getItemMeta().getDisplayName());
        assertEquals(List.of("§7Имеет §6100%§7 шанс удвоить ресурс", "§7Работает на §c50%§7 медленнее"), item.getItemMeta().getLore());
        assertEquals("{nfurnace:nfurnace-block=LUCKY, nfurnace:nfurnace-level=1}", tags(item));
        // Placing the dropped item again gives the block the same tags, so a break followed by a
        // place round-trips.
        assertEquals(tags(item), blockTags(place(item)));
    }

    @Test
    void anExplosionTurnsTheBlockIntoItsContentsAndTaggedItemUnlessCancelled() {
        Block block = block(0, Material.BREWING_STAND, "WITCH", 4);
        ((Container) block.getState()).getInventory().setItem(4, new ItemStack(Material.BLAZE_POWDER, 5));
        // The list is mutable, so the listener may take the block out of it; the cancelled blast
        // must change nothing.
        EntityExplodeEvent cancelled = new EntityExplodeEvent(new ArrayList<>(List.of(block)));
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        assertEquals(Material.BREWING_STAND, block.getType());
        assertTrue(dropped().isEmpty());

        server.getPluginManager().callEvent(new EntityExplodeEvent(new ArrayList<>(List.of(block))));

        // The listener empties the block itself, then drops the powder from slot 4, the brewing
        // fuel slot, and after it the item named for level 4.
        assertEquals(Material.AIR, block.getType());
        assertEquals(2, dropped().size());
        assertEquals("BLAZE_POWDER x5", dropped().get(0).toString());
        assertEquals("Зельеварка ведьмы §64 уровня", dropped().get(1).getItemMeta().getDisplayName());
        assertEquals("{nfurnace:nfurnace-block=WITCH, nfurnace:nfurnace-level=4}", tags(dropped().get(1)));
    }

    @Test
    void aTaggedFurnaceCannotBecomeAFurnaceMinecart() {
        server.dispatchCommand(steve, "nFurnace Steve FURNACE SPEED");
        for (ItemStack furnace : List.of(steve.getInventory().getItem(0), new ItemStack(Material.FURNACE))) {
            Inventory grid = new Inventory(steve, 10);
            grid.addItem(new ItemStack(Material.FURNACE_MINECART), furnace, new ItemStack(Material.MINECART));
            CraftItemEvent event = new CraftItemEvent(new Recipe(new ItemStack(Material.FURNACE_MINECART)), grid);

            server.getPluginManager().callEvent(event);

            // Only the tagged item has meta, so the craft must be cancelled for that item alone.
            assertEquals(furnace.hasItemMeta(), event.isCancelled());
        }
    }
}
