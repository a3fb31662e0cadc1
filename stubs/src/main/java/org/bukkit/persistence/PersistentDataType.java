// Stand-in for Bukkit's PersistentDataType: the Java type a tag holds.
package org.bukkit.persistence;

/**
 * Holds no primitive type or conversions, unlike Bukkit's interface.
 */
public final class PersistentDataType<Z> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> complexType;

    private PersistentDataType(Class<Z> complexType) {
        this.complexType = complexType;
    }

    public Class<Z> getComplexType() {
        return complexType;
    }
}
