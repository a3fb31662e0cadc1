// Stand-in for a Bukkit inventory: slots and the holder they belong to.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
    private final Object holder;
    private final ItemStack[] contents;

    public Inventory(Object holder, int size) {
        this.holder = holder;
        this.contents = new ItemStack[size];
    }

    public Object getHolder() {
        return holder;
    }

    public ItemStack[] getContents() {
        return Arrays.copyOf(contents, contents.length);
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Puts each item into the first empty slot; what finds no room is returned by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) {
                contents[slot] = items[i];
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }
}
