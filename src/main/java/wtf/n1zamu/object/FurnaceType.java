package wtf.n1zamu.object;

/**
 * The upgrade a furnace, smoker or blast furnace carries, stored by name in its type tag.
 */
public enum FurnaceType {
    SPEED,
    LUCKY,
    COMBINATION
}
