/*
 * Moves a custom block's identity, a type name under one key and a level under another in
 * persistent data, from item to placed block and back to an item. onPlace copies both tags from
 * the held item onto the new container's state. onBlockBreak and onExplode read them back, spill
 * the container's contents and drop a fresh tagged item that createDropItem builds from the
 * furnace or brewing-stand configuration. onCraft stops a tagged item from being used in a furnace
 * minecart recipe.
 */
package wtf.n1zamu.listener;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.BrewingStandConfiguration;
import wtf.n1zamu.configuration.FurnaceConfiguration;
import wtf.n1zamu.object.FurnaceType;

public class ActionListener implements Listener {
  /**
   * Furnace, brewing stand, blast furnace and smoker; each block handler returns early for any
   * other material, so a tagged block of another type is ignored.
   */
  private final List<Material> UNIQUE_BLOCK_MATERIALS;
  private final BrewingStandConfiguration brewingStandConfiguration;
  private final FurnaceConfiguration furnaceConfiguration;
  
  public ActionListener(BrewingStandConfiguration brewingStandConfiguration, FurnaceConfiguration furnaceConfiguration) {
    this.brewingStandConfiguration = brewingStandConfiguration;
    this.furnaceConfiguration = furnaceConfiguration;
    this.UNIQUE_BLOCK_MATERIALS = Arrays.asList(Material.FURNACE, Material.BREWING_STAND, Material.BLAST_FURNACE, Material.SMOKER);
  }

  @EventHandler
  public final void onPlace(BlockPlaceEvent event) {
    Block block = event.getBlock();
    if (!this.UNIQUE_BLOCK_MATERIALS.contains(block.getType())) {
      return;
    }
    ItemStack itemStack = event.getItemInHand();
    // An item without meta or without both tags places as an ordinary block, untouched.
    if (!itemStack.hasItemMeta()) {
      return;
    }
    ItemMeta itemMeta = itemStack.getItemMeta();
    if (itemMeta == null) {
      return;
    }
    PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) {
      return;
    }
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) {
      return;
    }

    String blockType = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
    if (blockType == null) {
      return;
    }
    Integer uniqueLevel = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER);
    if (uniqueLevel == null) {
      return;
    }
    int level = uniqueLevel;
    // The tags go onto the block only if its state is a container; update(true, false) forces the
    // write without a physics update, and without it the snapshot's new tags would never reach the
    // world.
    if (block.getState() instanceof Container) {
      Container containerState = (Container) block.getState();
      containerState.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING, blockType);
      containerState.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER, level);
      containerState.update(true, false);
    } 
  }
  
  @EventHandler(priority = EventPriority.MONITOR)
  public final void onBlockBreak(BlockBreakEvent event) {
    // Runs at MONITOR, after other plugins have decided; a break already cancelled leaves the
    // block and its tags alone.
    if (event.isCancelled()) {
      return;
    }
    Block block = event.getBlock();
    if (!this.UNIQUE_BLOCK_MATERIALS.contains(block.getType())) {
      return;
    }
    // A listed block whose state is no container, or that lacks either tag, breaks normally with
    // vanilla drops.
    BlockState blockState = block.getState();
    if (!(blockState instanceof Container)) {
      return;
    }
    Container containerState = (Container)blockState;
    PersistentDataContainer persistentDataContainer = containerState.getPersistentDataContainer();
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING)) {
      return;
    }
    if (!persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER)) {
      return;
    }
    Player player = event.getPlayer();
    Location loc = BukkitAdapter.adapt(block.getLocation());
    RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
    RegionQuery query = container.createQuery();
    ApplicableRegionSet set = query.getApplicableRegions(loc);
    String blockType = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
    if (blockType == null) {
      return;
    }
    Integer levelValue = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER);
    if (levelValue == null) {
      return;
    }
    int level = levelValue;
    // createDropItem takes its material from the block, which is still in place here; a null
    // result (no meta, or no brewing entry for this level) lets the vanilla break go ahead
    // unchanged.
    ItemStack itemStack = createDropItem(block, blockType, level);
    if (itemStack == null) {
      return;
    }
    Inventory inventory = containerState.getInventory();
    org.bukkit.Location location = block.getLocation();
    // The build test runs only when at least one region covers the spot; if BLOCK_BREAK is denied
    // for this player the break is cancelled before anything drops, so no contents or item leave
    // the block.
    if (set.size() != 0 && 
      !query.testBuild(loc, WorldGuardPlugin.inst().wrapPlayer(player), Flags.BLOCK_BREAK)) {
      event.setCancelled(true);
      return;
    } 
    // Empty slots come back as null and are skipped; every other stack drops at the block's
    // location.
    for (ItemStack item : inventory.getContents()) {
      if (item != null)
        location.getWorld().dropItem(location, item); 
    } 
    persistentDataContainer.remove(NFurnace.getINSTANCE().getUNIQUE_BLOCK());
    persistentDataContainer.remove(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL());
    // Turning off the event's own drops leaves the tagged item dropped next as the block's only
    // form.
    event.setDropItems(false);
    block.getWorld().dropItem(block.getLocation(), itemStack);
  }
  
  @EventHandler(priority = EventPriority.MONITOR)
  public final void onExplode(EntityExplodeEvent explosionEvent) {
    // As in onBlockBreak, an explosion already cancelled by another plugin leaves the blocks be.
    if (explosionEvent.isCancelled()) {
      return;
    }
    List<Block> blockList = explosionEvent.blockList();
    // Each exploded block is handled on its own; one with no container state, no type tag or no
    // level is left to the explosion's normal handling.
    for (Block block : blockList) {
      if (!this.UNIQUE_BLOCK_MATERIALS.contains(block.getType())) {
        continue;
      }
      BlockState blockState = block.getState();
      Container containerState = (blockState instanceof Container) ? (Container)blockState : null;
      PersistentDataContainer persistentDataContainer = (containerState != null) ? containerState.getPersistentDataContainer() : null;
      if (persistentDataContainer == null || !persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), 
          PersistentDataType.STRING)) {
        continue;
      }
      String uniqueBlockType = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), 
          PersistentDataType.STRING);
      if (uniqueBlockType == null) {
        continue;
      }
      Integer levelValue = persistentDataContainer.get(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), 
          PersistentDataType.INTEGER);
      if (levelValue == null) {
        continue;
      }
      int level = levelValue;
      // The drop item has to be built before the block is cleared below: createDropItem reads the
      // block's current type, and after setType(AIR) it would find air, get no meta and return
      // null.
      ItemStack dropItem = createDropItem(block, uniqueBlockType, level);
      if (dropItem == null) {
        continue;
      }
      // Clearing the block here leaves the explosion only air at this spot, so the tagged item
      // stands in for its usual drop.
      block.setType(Material.AIR);
      persistentDataContainer.remove(NFurnace.getINSTANCE().getUNIQUE_BLOCK());
      persistentDataContainer.remove(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL());
      // The state read before the block was cleared still holds the contents; the block's own
      // state is no container now.
      Inventory inventory = containerState.getInventory();
      org.bukkit.Location location = block.getLocation();
      for (ItemStack item : inventory.getContents()) {
        if (item != null)
          location.getWorld().dropItem(location, item); 
      } 
      block.getWorld().dropItem(block.getLocation(), dropItem);
    } 
  }
  @EventHandler
  public final void onCraft(CraftItemEvent event) {
    Recipe recipe = event.getRecipe();
    // Only furnace-minecart recipes are checked; any ingredient carrying the type tag cancels the
    // craft, so a custom block can't be spent as a plain one in that recipe.
    if (recipe.getResult().getType() == Material.FURNACE_MINECART)
      for (ItemStack item : event.getInventory().getContents()) {
        if (item != null)
          if (isCustomFurnace(item))
            event.setCancelled(true);  
      }  
  }
  /**
   * An item counts as custom when its meta holds the type tag alone; the level isn't checked, and
   * an item with no meta is never custom.
   */
  private boolean isCustomFurnace(ItemStack item) {
    ItemMeta itemMeta = item.getItemMeta();
    if (itemMeta == null)
      return false; 
    PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
    return persistentDataContainer.has(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING);
  }
  /**
   * Builds the item a broken custom block turns into: the block's own material, an enchantment
   * hidden by HIDE_ENCHANTS, name and lore from configuration with '&' colour codes translated,
   * and both tags written back so onPlace can restore them. Returns null when the material has no
   * meta or a brewing stand's level has no entry.
   */
  private ItemStack createDropItem(Block block, String typeName, int level) {
    Material itemType = block.getType();
    ItemStack itemStack = new ItemStack(itemType);
    ItemMeta itemMeta = itemStack.getItemMeta();
    if (itemMeta == null)
      return null; 
    itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
    String displayName;
    List<String> lore = new ArrayList<>();
    // Furnace-type blocks look up their entry by the stored type name in one of three maps chosen
    // by material, the default branch being reached only by SMOKER; FurnaceType.valueOf throws for
    // a name outside that enum.
    if (itemType == Material.FURNACE || itemType == Material.SMOKER || itemType == Material.BLAST_FURNACE) {
      FurnaceType type = FurnaceType.valueOf(typeName);
      FurnaceConfiguration.Furnace furnace;
      switch (itemType) {
        case FURNACE:
          furnace = this.furnaceConfiguration.getFurnaces().get(type);
          break;
        case BLAST_FURNACE:
          furnace = this.furnaceConfiguration.getSmelter().get(type);
          break;
        default:
          furnace = this.furnaceConfiguration.getSmoker().get(type);
          break;
      } 
      displayName = furnace.getDisplayName();
      furnace.getLore().forEach(line -> lore.add(ChatColor.translateAlternateColorCodes('&', line)));
    } else {
      // Brewing stands look up by level instead, so a stand tagged with level 2 takes the entry
      // under key 2; its type name is only copied back onto the item.
      BrewingStandConfiguration.WitchBrewing witchBrewing = this.brewingStandConfiguration.getWithBrewing().get(level);
      if (witchBrewing == null)
        return null; 
      displayName = witchBrewing.getDisplayName();
      witchBrewing.getLore().forEach(line -> lore.add(ChatColor.translateAlternateColorCodes('&', line)));
    } 
    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
    itemMeta.setLore(lore);
    PersistentDataContainer persistentDataContainer = itemMeta.getPersistentDataContainer();
    persistentDataContainer.set(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING, typeName);
    persistentDataContainer.set(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER, level);
    itemStack.setItemMeta(itemMeta);
    itemStack.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
    return itemStack;
  }
}
