// Stand-in for Bukkit's Enchantment: the one enchantment the plugin uses.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment("unbreaking");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
