// Stand-in for Bukkit's Material: the blocks and items that the plugin, its tests and the start use.
package org.bukkit;

public enum Material {
    AIR, STONE, FURNACE, SMOKER, BLAST_FURNACE, BREWING_STAND, FURNACE_MINECART, MINECART,
    COAL, RAW_IRON, IRON_INGOT, BLAZE_POWDER
}
