/*
 * Checks the brewing stand listeners. Opening a tagged stand's inventory adds it to the static
 * brewingStands set, and a task every 5 ticks shortens its brewing time by its level. Fuel events
 * charge the level's powder cost, and an hourly task empties both caches.
 */
package wtf.n1zamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Furnace;
import org.bukkit.event.inventory.BrewingStandFuelEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wtf.n1zamu.events.impl.listener.BrewingStandInventoryListener;
import wtf.n1zamu.events.impl.listener.FurnaceInventoryListener;

class BrewingStandTest extends PluginTest {

    @BeforeEach
    void start() throws Exception {
        enable();
    }

    /**
     * The open event is what makes the listener track the stand.
     */
    private BrewingStand opened(int x, String type, int level) {
        BrewingStand stand = (BrewingStand) block(x, Material.BREWING_STAND, type, level).getState();
        server.getPluginManager().callEvent(new InventoryOpenEvent(stand.getInventory()));
        return stand;
    }

    @Test
    void openedStandsBrewAtTheirLevelsSpeed() {
        BrewingStand second = opened(0, "WITCH", 2);
        BrewingStand fourth = opened(1, "WITCH", 4);
        // No level 9 is configured, so this stand is not tracked, and neither is the untagged one.
        BrewingStand unconfigured = opened(2, "WITCH", 9);
        BrewingStand plain = opened(3, null, 0);
        // The first task run comes before brewing starts. The next ten ticks are two runs, which
        // take 400 down to 300 at level 2 and to 100 at level 4.
        ticks(5);
        second.setBrewingTime(400);
        fourth.setBrewingTime(400);
        ticks(10);

        assertEquals(300, second.getBrewingTime());
        assertEquals(100, fourth.getBrewingTime());
        assertFalse(BrewingStandInventoryListener.brewingStands.contains(unconfigured.getInventory()));
        assertFalse(BrewingStandInventoryListener.brewingStands.contains(plain.getInventory()));
    }

    @Test
    void fuelCostsTheLevelsSpends() {
        BrewingStandFuelEvent tooLittle = new BrewingStandFuelEvent(opened(0, "WITCH", 3).getBlock(), new ItemStack(Material.BLAZE_POWDER, 1));
        ItemStack stack = new ItemStack(Material.BLAZE_POWDER, 10);
        BrewingStandFuelEvent enough = new BrewingStandFuelEvent(tooLittle.getBlock(), stack);

        server.getPluginManager().callEvent(tooLittle);
        server.getPluginManager().callEvent(enough);

        assertTrue(tooLittle.isCancelled());
        assertFalse(tooLittle.isConsuming());
        // Level 3 costs three powder: the listener takes 3 of the 10 itself and turns consuming
        // off, so 7 stay. A single powder is too little, so that event is cancelled.
        assertEquals(7, stack.getAmount());
        assertFalse(enough.isCancelled());
        assertFalse(enough.isConsuming(), "the server would take one more");
    }

    @Test
    void theCacheIsClearedEveryHour() {
        opened(0, "WITCH", 1);
        server.getPluginManager().callEvent(new InventoryOpenEvent(((Furnace) block(1, Material.FURNACE, "SPEED", 1).getState()).getInventory()));
        // enable() already ran tick 0, where the first clear logged. At 20 ticks a second an hour
        // is 72000 ticks, so the second clear comes on the very next tick.
        ticks(71999);
        assertFalse(BrewingStandInventoryListener.brewingStands.isEmpty());
        assertFalse(FurnaceInventoryListener.furnaces.isEmpty());

        ticks(1);

        assertTrue(BrewingStandInventoryListener.brewingStands.isEmpty());
        assertTrue(FurnaceInventoryListener.furnaces.isEmpty());
        assertEquals(2, Collections.frequency(log, "[NFurnace] Кэш очищен!"));
    }
}
