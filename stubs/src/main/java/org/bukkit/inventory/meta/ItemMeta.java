// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments, flags and persistent data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> itemFlags = new LinkedHashSet<>();
    private PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * The third argument is ignored in this stub, so any level is stored; Bukkit, unless that
     * argument is true, stores nothing and returns false for a level outside the enchantment's
     * range.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    public Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    public void addItemFlags(ItemFlag... flags) {
        itemFlags.addAll(Arrays.asList(flags));
    }

    public Set<ItemFlag> getItemFlags() {
        return itemFlags;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.itemFlags = new LinkedHashSet<>(itemFlags);
            copy.persistentDataContainer = persistentDataContainer.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "name=" + displayName + " lore=" + lore + " enchants=" + enchants + " flags=" + itemFlags
                + " tags=" + persistentDataContainer;
    }
}
