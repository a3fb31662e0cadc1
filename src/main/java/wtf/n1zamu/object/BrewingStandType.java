package wtf.n1zamu.object;

/**
 * The type every upgraded brewing stand carries in its type tag; its level tells the stands apart.
 */
public enum BrewingStandType {
    WITCH
}
