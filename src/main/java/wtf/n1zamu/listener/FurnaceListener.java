/*
 * Makes tagged furnaces, blast furnaces and smokers follow their configured entry, which
 * resolveFurnaceConfig finds from the type tag and the block's material. Each smelt takes
 * getSpends fuel items by hand from the fuel slot, and burning is refused while the slot holds
 * fewer. The cook total is set to 200 scaled by getPercent when SmeltStartEvent fires and when
 * fuel starts burning with no item mid-cook. Every type but SPEED doubles the smelted result.
 */
package wtf.n1zamu.listener;

import org.bukkit.block.Furnace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.FurnaceConfiguration;
import wtf.n1zamu.events.impl.SmeltStartEvent;
import wtf.n1zamu.object.FurnaceType;

public class FurnaceListener implements Listener {
  private final FurnaceConfiguration furnaceConfiguration;
  
  public FurnaceListener(FurnaceConfiguration furnaceConfiguration) {
    this.furnaceConfiguration = furnaceConfiguration;
  }
  
  @EventHandler
  public final void onFurnaceSmelt(FurnaceSmeltEvent event) {
    Furnace furnace = (Furnace) event.getBlock().getState();
    FurnaceConfiguration.Furnace furnaceConfig = resolveFurnaceConfig(furnace);
    if (furnaceConfig == null) {
      return;
    }
    // resolveFurnaceConfig has already found the type tag present, so this reads the same name it
    // used.
    String type = furnace.getPersistentDataContainer().get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
    ItemStack fuel = furnace.getInventory().getFuel();
    if (fuel == null) {
      return;
    }
    // Too little fuel for one smelt cancels it and zeroes both cook and burn progress, which
    // update() writes back to the block.
    if (fuel.getAmount() < furnaceConfig.getSpends()) {
      event.setCancelled(true);
      furnace.setCookTime((short)0);
      furnace.setBurnTime((short)0);
      furnace.update();
      return;
    } 
    // A cost of 2 with 5 fuel leaves 3; with exactly 2 the stack reaches 0 and the slot is cleared
    // with null rather than left holding an empty stack.
    fuel.setAmount(fuel.getAmount() - furnaceConfig.getSpends());
    furnace.getInventory().setFuel((fuel.getAmount() > 0) ? fuel : null);
    // The result is cloned so the event's own item isn't changed in place; one smelted item
    // becomes two for any type but SPEED.
    ItemStack result = event.getResult().clone();
    if (FurnaceType.valueOf(type) != FurnaceType.SPEED)
      result.setAmount(result.getAmount() * 2); 
    event.setResult(result);
  }
  
  @EventHandler
  public final void onSmeltStart(SmeltStartEvent event) {
    // No fuel, or fewer items than one smelt costs, leaves the vanilla cook total in place.
    ItemStack furnaceFuel = event.getFurnace().getInventory().getFuel();
    if (furnaceFuel == null) {
      return;
    }
    if (furnaceFuel.getAmount() < resolveFurnaceConfig(event.getFurnace()).getSpends()) {
      return;
    }
    // 200 is the vanilla cook total, scaled by the entry's percent: 0.5 gives 100, 1.5 gives 300.
    event.getFurnace().setCookTimeTotal((int)(200.0D * resolveFurnaceConfig(event.getFurnace()).getPercent()));
    event.getFurnace().update();
  }
  
  @EventHandler
  public final void onFurnaceBurn(FurnaceBurnEvent event) {
    Furnace furnace = (Furnace) event.getBlock().getState();
    FurnaceConfiguration.Furnace furnaceConfig = resolveFurnaceConfig(furnace);
    if (furnaceConfig == null) {
      return;
    }
    ItemStack fuel = furnace.getInventory().getFuel();
    if (fuel == null) {
      return;
    }
    if (fuel.getAmount() < furnaceConfig.getSpends()) {
      event.setCancelled(true);
      return;
    } 
    // The total changes only when no item is partway through cooking, so progress on the current
    // item keeps the total it started with.
    if (furnace.getCookTime() == 0) {
      furnace.setCookTimeTotal((int)(200.0D * furnaceConfig.getPercent()));
      furnace.update();
    } 
  }
  
  /**
   * Returns null for a null state or one missing either tag; otherwise the entry under the stored
   * type in the map chosen by material: getFurnaces for furnaces, getSmelter for blast furnaces,
   * getSmoker for anything else. valueOf throws for a name outside FurnaceType.
   */
  private FurnaceConfiguration.Furnace resolveFurnaceConfig(Furnace furnace) {
    if (furnace == null)
      return null; 
    PersistentDataContainer persistentDataContainer = furnace.getPersistentDataContainer();
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) {
      return null;
    }
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) {
      return null;
    }
    String blockType = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
    if (blockType == null) {
      return null;
    }
    FurnaceType type = FurnaceType.valueOf(blockType);
    FurnaceConfiguration.Furnace furnaceConfig;
    switch (furnace.getType()) {
      case FURNACE:
        furnaceConfig = this.furnaceConfiguration.getFurnaces().get(type);
        break;
      case BLAST_FURNACE:
        furnaceConfig = this.furnaceConfiguration.getSmelter().get(type);
        break;
      default:
        furnaceConfig = this.furnaceConfiguration.getSmoker().get(type);
        break;
    } 
    return furnaceConfig;
  }
}
