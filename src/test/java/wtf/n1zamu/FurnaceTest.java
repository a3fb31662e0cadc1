/*
 * Tests the furnace listeners. Opening a tagged SPEED or COMBINATION furnace adds its state to the
 * static furnaces set, and a task every 5 ticks sets a shorter total cook time. Burn events need
 * enough fuel and set the total cook time. Smelt events take the type's fuel and double the output
 * of COMBINATION furnaces. furnace() tags each block at level 1.
 */
package wtf.n1zamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wtf.n1zamu.events.impl.listener.FurnaceInventoryListener;

class FurnaceTest extends PluginTest {

    @BeforeEach
    void start() throws Exception {
        enable();
    }

    /** A tagged furnace state of this material and type whose fuel slot holds this much coal. */
    private Furnace furnace(int x, Material material, String type, int coal) {
        Furnace furnace = (Furnace) block(x, material, type, 1).getState();
        furnace.getInventory().setFuel(new ItemStack(Material.COAL, coal));
        return furnace;
    }

    @Test
    void openedSpeedAndCombinationFurnacesArePolledAndSpedUp() {
        Furnace speed = furnace(0, Material.FURNACE, "SPEED", 10);
        Furnace combination = furnace(1, Material.SMOKER, "COMBINATION", 10);
        Furnace lucky = furnace(2, Material.FURNACE, "LUCKY", 10);
        // A null type leaves this furnace untagged.
        Furnace plain = furnace(3, Material.FURNACE, null, 10);
        for (Furnace furnace : new Furnace[] {speed, combination, lucky, plain}) {
            furnace.getInventory().setSmelting(new ItemStack(Material.RAW_IRON, 8));
            furnace.getInventory().setResult(new ItemStack(Material.IRON_INGOT, 1));
            server.getPluginManager().callEvent(new InventoryOpenEvent(furnace.getInventory()));
        }
        // After one task run the SPEED furnace has 70 and the COMBINATION smoker 140, while the
        // LUCKY and untagged furnaces are never tracked.
        ticks(5);

        assertEquals(70, speed.getCookTimeTotal());
        assertEquals(140, combination.getCookTimeTotal());
        assertFalse(FurnaceInventoryListener.furnaces.contains(lucky));
        assertFalse(FurnaceInventoryListener.furnaces.contains(plain));

        // The task only sets the cook time again when the input changes. With 8 iron still in
        // place the manual 200 stays, and dropping to 7 brings back 70.
        speed.setCookTimeTotal(200);
        ticks(5);
        assertEquals(200, speed.getCookTimeTotal(), "nothing changed, so no new start");
        speed.getInventory().getSmelting().setAmount(7);
        ticks(5);
        assertEquals(70, speed.getCookTimeTotal());
    }

    @Test
    void burningNeedsEnoughFuelAndSetsTheCookTime() {
        // Two coal is too little for a SPEED furnace, so the burn is cancelled.
        FurnaceBurnEvent tooLittle = new FurnaceBurnEvent(furnace(0, Material.FURNACE, "SPEED", 2).getBlock());
        Furnace lucky = furnace(1, Material.FURNACE, "LUCKY", 1);
        Furnace cooking = furnace(2, Material.BLAST_FURNACE, "LUCKY", 1);
        // This blast furnace is already 20 ticks into a cook, and it ends with 200, while the idle
        // LUCKY furnace gets 300.
        cooking.setCookTime((short) 20);

        server.getPluginManager().callEvent(tooLittle);
        server.getPluginManager().callEvent(new FurnaceBurnEvent(lucky.getBlock()));
        server.getPluginManager().callEvent(new FurnaceBurnEvent(cooking.getBlock()));

        assertTrue(tooLittle.isCancelled());
        assertEquals(300, lucky.getCookTimeTotal());
        assertEquals(200, cooking.getCookTimeTotal());
    }

    @Test
    void smeltingTakesFuelAndDoublesLuckyOutput() {
        // The smelt takes five of the seven coal, leaving 2, and the output doubles.
        Block combination = furnace(0, Material.BLAST_FURNACE, "COMBINATION", 7).getBlock();
        // All three coal go, so the fuel slot ends empty, and a SPEED smoker's output stays
        // single.
        Furnace speed = furnace(1, Material.SMOKER, "SPEED", 3);
        // Four coal is too little for this COMBINATION furnace, so the smelt is cancelled and its
        // cook and burn times drop to 0.
        Furnace starved = furnace(2, Material.FURNACE, "COMBINATION", 4);
        starved.setCookTime((short) 50);
        starved.setBurnTime((short) 80);
        FurnaceSmeltEvent doubled = new FurnaceSmeltEvent(combination, new ItemStack(Material.IRON_INGOT));
        FurnaceSmeltEvent single = new FurnaceSmeltEvent(speed.getBlock(), new ItemStack(Material.IRON_INGOT));
        FurnaceSmeltEvent refused = new FurnaceSmeltEvent(starved.getBlock(), new ItemStack(Material.IRON_INGOT));

        server.getPluginManager().callEvent(doubled);
        server.getPluginManager().callEvent(single);
        server.getPluginManager().callEvent(refused);

        assertEquals(2, ((FurnaceInventory) ((Furnace) combination.getState()).getInventory()).getFuel().getAmount());
        assertEquals(2, doubled.getResult().getAmount());
        assertNull(speed.getInventory().getFuel());
        assertEquals(1, single.getResult().getAmount());
        assertTrue(refused.isCancelled());
        assertEquals(0, starved.getCookTime());
        assertEquals(0, starved.getBurnTime());
    }
}
