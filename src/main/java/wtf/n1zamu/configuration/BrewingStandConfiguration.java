/*
 * Holds the witch brewing stand tiers as config values: an integer level maps to a WitchBrewing
 * with its brew time, powder multiplier and the item name and lore shown to players. The
 * constructor fills four levels as defaults.
 */
package wtf.n1zamu.configuration;

import eu.okaeri.configs.OkaeriConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;
import org.checkerframework.checker.nullness.qual.NonNull;

@Getter
public final class BrewingStandConfiguration extends OkaeriConfig {

    /**
     * Keys run from 1 to 4 with no gaps, so a lookup of any other level gets null from the map.
     * Higher levels brew faster but spend more: level 1 is 20 sec at 2x, and level 4 is 5 sec at
     * 4x.
     */
    private @NonNull Map<Integer, WitchBrewing> withBrewing = new HashMap<>();

    public BrewingStandConfiguration() {
        // The lore repeats speed and spends as typed text, so changing either number here means
        // changing the matching string too.
        withBrewing.put(1, new WitchBrewing(20, 2, "Зельеварка ведьмы &61 уровня",
                Arrays.asList(
                "&7Скорость варки &620 сек",
                "Тратит в &62 раза больше порошка"
        )));
        withBrewing.put(2, new WitchBrewing(15, 2, "Зельеварка ведьмы &62 уровня",
                Arrays.asList(
                "&7Скорость варки &615 сек",
                "Тратит в &62 раза больше порошка"
        )));
        withBrewing.put(3, new WitchBrewing(10, 3, "Зельеварка ведьмы &63 уровня",
                Arrays.asList(
                "&7Скорость варки &610 сек",
                "Тратит в &63 раза больше порошка"
        )));
        withBrewing.put(4, new WitchBrewing(5, 4, "Зельеварка ведьмы &64 уровня",
                Arrays.asList(
                "&7Скорость варки &65 сек",
                "Тратит в &64 раза больше порошка"
        )));
    }

    @Getter @ToString
    public static class WitchBrewing extends OkaeriConfig {

        private int speed; // sec.
        private int spends; // x times

        private @NonNull String displayName;
        private @NonNull List<String> lore;

        public WitchBrewing(int speed, int spends, @NonNull String displayName, @NonNull List<String> lore) {
            this.speed = speed;
            this.spends = spends;
            this.displayName = displayName;
            this.lore = lore;
        }
    }
}
