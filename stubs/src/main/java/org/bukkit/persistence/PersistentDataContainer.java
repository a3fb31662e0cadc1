// Stand-in for Bukkit's PersistentDataContainer: tags by key; a tag counts only when asked for with the type it holds.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <Z> void set(NamespacedKey key, PersistentDataType<Z> type, Z value) {
        values.put(key, value);
    }

    public <Z> boolean has(NamespacedKey key, PersistentDataType<Z> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    /**
     * A tag stored with another type gives null in this stub, while Bukkit throws
     * IllegalArgumentException.
     */
    public <Z> Z get(NamespacedKey key, PersistentDataType<Z> type) {
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
