// Stand-in for Bukkit's Recipe: what it makes.
package org.bukkit.inventory;

public class Recipe {
    private final ItemStack result;

    public Recipe(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }
}
