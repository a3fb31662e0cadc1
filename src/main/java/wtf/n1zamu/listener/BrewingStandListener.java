/*
 * Applies a tagged brewing stand's per-level settings from BrewingStandConfiguration: a brewing
 * time when the BrewStartEvent fires and a fuel cost when the stand takes fuel. Both handlers need
 * the type and level tags on the stand's state but use only the level, as the key into
 * getWithBrewing. A stand without both tags, or whose level has no entry, keeps vanilla behaviour.
 */
package wtf.n1zamu.listener;

import org.bukkit.block.BrewingStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewingStandFuelEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.BrewingStandConfiguration;
import wtf.n1zamu.events.impl.BrewStartEvent;

public class BrewingStandListener implements Listener {
  private final BrewingStandConfiguration brewingStandConfiguration;
  
  public BrewingStandListener(BrewingStandConfiguration brewingStandConfiguration) {
    this.brewingStandConfiguration = brewingStandConfiguration;
  }
  
  @EventHandler
  public void onBrewingStart(BrewStartEvent event) {
    PersistentDataContainer persistentDataContainer = event.getBrewingStand().getPersistentDataContainer();
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) {
      return;
    }
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) {
      return;
    }
    Integer levelValue = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER);
    if (levelValue == null) {
      return;
    }
    int level = levelValue;
    BrewingStandConfiguration.WitchBrewing witchBrewing = this.brewingStandConfiguration.getWithBrewing().get(level);
    if (witchBrewing == null) {
      return;
    }
    // The entry's speed is multiplied by 20 to give the brewing time, so a speed of 10 sets 200;
    // update() writes the changed snapshot back to the block.
    event.getBrewingStand().setBrewingTime(witchBrewing.getSpeed() * 20);
    event.getBrewingStand().update();
  }
  
  @EventHandler
  public final void onBrewingStandFuel(BrewingStandFuelEvent event) {
    // The fuel event's block is a brewing stand, so its state is cast directly to read the tags.
    BrewingStand brewingStand = (BrewingStand) event.getBlock().getState();
    PersistentDataContainer persistentDataContainer = brewingStand.getPersistentDataContainer();
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) {
      return;
    }
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) {
      return;
    }
    Integer levelValue = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER);
    if (levelValue == null) {
      return;
    }
    int level = levelValue;
    BrewingStandConfiguration.WitchBrewing witchBrewing = this.brewingStandConfiguration.getWithBrewing().get(level);
    if (witchBrewing == null) {
      return;
    }
    // With fewer fuel items than the level's cost the fuel is refused and nothing is taken; a
    // stack of 2 against a cost of 3 is rejected whole.
    if (event.getFuel().getAmount() < witchBrewing.getSpends()) {
      event.setCancelled(true);
      event.setConsuming(false);
      return;
    } 
    ItemStack itemStack = event.getFuel();
    // The configured cost is taken straight from the fuel stack, and the event takes no item of its
    // own; with a stack of 10 and a cost of 3, 7 remain.
    itemStack.setAmount(itemStack.getAmount() - witchBrewing.getSpends());
    event.setConsuming(false);
  }
}
