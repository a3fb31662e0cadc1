/*
 * Handles the admin command that gives a player a custom furnace, smoker, blast furnace or brewing
 * stand item, and suggests arguments while the command is typed. The arguments are positional:
 * player name, block kind, then a furnace type or a brewing level. giveItem reads the matching
 * entry from the injected configuration and builds the item with a coloured name and lore. It tags
 * the item through the plugin's two persistent-data keys with the type name and the level, then
 * puts it in the player's inventory. Messages about bad input go to the server log, not to the
 * sender.
 */
package wtf.n1zamu.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import wtf.n1zamu.NFurnace;
import wtf.n1zamu.configuration.BrewingStandConfiguration;
import wtf.n1zamu.configuration.FurnaceConfiguration;
import wtf.n1zamu.object.BrewingStandType;
import wtf.n1zamu.object.FurnaceType;

public class FurnaceGiveCommand implements CommandExecutor, TabCompleter {

    @NotNull
    private final BrewingStandConfiguration brewingStandConfiguration;
    @NotNull
    private final FurnaceConfiguration furnaceConfiguration;

    public FurnaceGiveCommand(@NonNull BrewingStandConfiguration brewingStandConfiguration, @NonNull FurnaceConfiguration furnaceConfiguration) {
        this.brewingStandConfiguration = brewingStandConfiguration;
        this.furnaceConfiguration = furnaceConfiguration;
    }

    @Override
    public boolean onCommand(@NonNull CommandSender sender, @NonNull Command command, @NonNull String label, @NonNull String[] args) {
        // Returning false makes Bukkit send the command's usage text; tab completion makes no
        // permission check.
        if (!sender.hasPermission("nFurnace.admin")) {
            return false;
        }
        // The sender is not used past the permission check, and true is returned even when
        // giveItem hands out nothing.
        this.giveItem(args);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NonNull CommandSender sender, @NonNull Command command, @NonNull String alias, @NonNull String[] args) {
        // The index of the argument being typed picks the suggestions: index 0 gets player names,
        // index 1 gets block kinds, and index 2 gets either furnace type names or brewing levels.
        if (args.length == 1) {
            List<String> players = new ArrayList<>();
            Bukkit.getOnlinePlayers().forEach(player -> players.add(player.getName()));
            return players;
        }
        if (args.length == 2) {
            return Arrays.asList(
                    "FURNACE",
                    "SMOKER",
                    "BLAST_FURNACE",
                    "BREWING_STAND"
            );
        }
        // This membership test is case-sensitive, so only the uppercase kind names get furnace
        // type suggestions, while BREWING_STAND below is matched in any case.
        if (Arrays.asList("FURNACE", "SMOKER", "BLAST_FURNACE").contains(args[1])) {
            List<String> types = new ArrayList<>();
            Arrays.asList(FurnaceType.values()).forEach(type -> {
                types.add(String.valueOf(type));
            });
            return types;
        }

        // Levels 1 to 4 are only suggestions; giveItem accepts any integer that has a
        // configuration entry.
        if (args[1].equalsIgnoreCase("BREWING_STAND")) {
            return Arrays.asList(
                    "1",
                    "2",
                    "3",
                    "4"
            );
        }
        return Collections.emptyList();
    }

    public final void giveItem(@NonNull String[] args) {
        // Exactly three arguments are required, player, kind, and type or level, for example
        // {<player>, SMOKER, <type>}.
        if (args.length != 3) {
            Bukkit.getLogger().info("[NFurnace] Недостаточно аргументов");
            return;
        }
        if (args[1].equalsIgnoreCase("FURNACE") || args[1].equalsIgnoreCase("BLAST_FURNACE") || args[1].equalsIgnoreCase("SMOKER")) {
            FurnaceType furnaceType = null;
            try {
                // valueOf matches the constant name exactly; on failure furnaceType stays null and
                // the method returns after logging the valid names.
                furnaceType = FurnaceType.valueOf(args[2]);
            } catch (IllegalArgumentException e) {
                Bukkit.getLogger().info("[NFurnace] Тип не обнаружен, доступные " + Arrays.toString(FurnaceType.values()));
            }
            if (furnaceType == null) {
                return;
            }
            // Each kind has its own map keyed by FurnaceType: FURNACE reads getFurnaces,
            // BLAST_FURNACE reads getSmelter and SMOKER reads getSmoker, and a type missing from
            // that map gives nothing.
            FurnaceConfiguration.Furnace furnaceBlock = null;
            if (args[1].equalsIgnoreCase("FURNACE")) {
                furnaceBlock = this.furnaceConfiguration.getFurnaces().get(furnaceType);
            } else if (args[1].equalsIgnoreCase("BLAST_FURNACE")) {
                furnaceBlock = this.furnaceConfiguration.getSmelter().get(furnaceType);
            } else if (args[1].equalsIgnoreCase("SMOKER")) {
                furnaceBlock = this.furnaceConfiguration.getSmoker().get(furnaceType);
            }
            if (furnaceBlock == null) {
                return;
            }

            // The kind name is also used as the Material name, which works because the three
            // accepted kinds are spelled like the Bukkit materials; toUpperCase lets lowercase
            // input through.
            ItemStack itemStack = new ItemStack(Material.valueOf(args[1].toUpperCase(Locale.ROOT)), 1);
            ItemMeta customItemMeta = itemStack.getItemMeta();
            if (customItemMeta != null) {
                // A level-1 unbreaking enchant, hidden by HIDE_ENCHANTS below, shows the
                // enchantment glint without an enchant line.
                customItemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
                customItemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', furnaceBlock.getDisplayName()));
                List<String> furnaceLores = furnaceBlock.getLore();
                List<String> processedLores = new ArrayList<>(furnaceLores.size());
                furnaceLores.forEach(lore -> processedLores.add(ChatColor.translateAlternateColorCodes('&', lore)));
                customItemMeta.setLore(processedLores);
                // These tags store the type name under UNIQUE_BLOCK and level 1 under
                // UNIQUE_BLOCK_LEVEL, so every furnace this command gives starts at level 1.
                customItemMeta.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING, furnaceType.name());
                customItemMeta.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER, 1);
            }

            // getPlayerExact needs the full name; if the player is not found, the built item is
            // thrown away and nothing is logged.
            Player player = Bukkit.getPlayerExact(args[0]);
            if (player == null || !player.isOnline()) {
                return;
            }
            itemStack.setItemMeta(customItemMeta);
            itemStack.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
            // addItem returns the stacks that did not fit; each one is dropped at the player's
            // location, so a full inventory still receives the item.
            player.getInventory().addItem(itemStack).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
        }
        if (args[1].equalsIgnoreCase("BREWING_STAND")) {
            int level = 0;
            try {
                // A non-numeric value is logged and level stays 0, which is then looked up like
                // any other key.
                level = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                Bukkit.getLogger().info("[NFurnace] Неверное число!");
            }
            // Brewing entries are keyed by level; for example {<player>, BREWING_STAND, 3} reads
            // entry 3 and tags the item WITCH with level 3.
            BrewingStandConfiguration.WitchBrewing brewing = this.brewingStandConfiguration.getWithBrewing().get(level);
            if (brewing == null) {
                return;
            }
            ItemStack itemStack = new ItemStack(Material.BREWING_STAND, 1);
            ItemMeta customItemMeta = itemStack.getItemMeta();
            if (customItemMeta != null) {
                customItemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
                customItemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', brewing.getDisplayName()));
                List<String> brewingStandLores = brewing.getLore();
                List<String> processedLores = new ArrayList<>(brewingStandLores.size());
                brewingStandLores.forEach(lore -> processedLores.add(ChatColor.translateAlternateColorCodes('&', lore)));
                customItemMeta.setLore(processedLores);
                customItemMeta.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK(), PersistentDataType.STRING, BrewingStandType.WITCH.name());
                customItemMeta.getPersistentDataContainer().set(NFurnace.getINSTANCE().getUNIQUE_BLOCK_LEVEL(), PersistentDataType.INTEGER, level);
            }

            Player player = Bukkit.getPlayerExact(args[0]);
            if (player == null || !player.isOnline()) {
                return;
            }
            itemStack.setItemMeta(customItemMeta);
            itemStack.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE);
            player.getInventory().addItem(itemStack).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
        }
    }
}
