// Stand-in for Bukkit's ItemFlag: the flags the plugin sets.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_UNBREAKABLE
}
