/*
 * Holds the upgraded furnace variants as config values in three maps keyed by FurnaceType:
 * furnaces, smelter and smoker. Each entry is a Furnace with a percent factor, a fuel spend count,
 * and the display name and lore players see. The constructor fills SPEED, LUCKY and COMBINATION in
 * all three maps with the same numbers; only the names differ.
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

import wtf.n1zamu.object.FurnaceType;

@Getter
public final class FurnaceConfiguration extends OkaeriConfig {

    private @NonNull Map<FurnaceType, Furnace> furnaces = new HashMap<>();
    /**
     * These have no initializers, unlike furnaces, so they stay null until the constructor assigns
     * them.
     */
    private @NonNull Map<FurnaceType, Furnace> smelter, smoker;

    public FurnaceConfiguration() {
        // Percent values under 1 (0.35 and 0.7) go with lore saying faster, and 1.5 goes with lore
        // saying slower. The lore is fixed text and is not computed from percent or spends, so
        // both must be edited together.
        furnaces.put(FurnaceType.SPEED, new Furnace(0.35, 3,
                "&5Скоростная Печь", Arrays.asList(
                "&7Работает на &675%&7 быстрее",
                "&7Потребляет на &c75%,&7 больше топлива"
        )));
        furnaces.put(FurnaceType.LUCKY, new Furnace(1.5, 1,
                "&5Везучая Печь", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &c50%&7 медленнее"
        )));
        furnaces.put(FurnaceType.COMBINATION, new Furnace(0.7, 5,
                "&5Комбинированая Печь", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &630%&7 быстрее",
                "&7Потребляет &cочень много&7 топлива"
        )));

        // This map takes the same three entries and numbers as furnaces. A new FurnaceType key
        // must be added to each of the three maps separately.
        smelter = new HashMap<>();
        smelter.put(FurnaceType.SPEED, new Furnace(0.35, 3,
                "&5Скоростная Плавильня", Arrays.asList(
                "&7Работает на &675%&7 быстрее",
                "&7Потребляет на &c75%,&7 больше топлива"
        )));
        smelter.put(FurnaceType.LUCKY, new Furnace(1.5, 1,
                "&5Везучая Плавильня", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &c50%&7 медленнее"
        )));
        smelter.put(FurnaceType.COMBINATION, new Furnace(0.7, 5,
                "&5Комбинированая Плавильня", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &630%&7 быстрее",
                "&7Потребляет &cочень много&7 топлива"
        )));

        smoker = new HashMap<>();
        smoker.put(FurnaceType.SPEED, new Furnace(0.35, 3,
                "&5Скоростная Коптильня", Arrays.asList(
                "&7Работает на &675%&7 быстрее",
                "&7Потребляет на &c75%,&7 больше топлива"
        )));
        smoker.put(FurnaceType.LUCKY, new Furnace(1.5, 1,
                "&5Везучая Коптильня", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &c50%&7 медленнее"
        )));
        smoker.put(FurnaceType.COMBINATION, new Furnace(0.7, 5,
                "&5Комбинированая Коптильня", Arrays.asList(
                "&7Имеет &6100%&7 шанс удвоить ресурс",
                "&7Работает на &630%&7 быстрее",
                "&7Потребляет &cочень много&7 топлива"
        )));
    }

    @Getter @ToString
    public static class Furnace extends OkaeriConfig {

        /**
         * This is paired in each entry with spends: SPEED is 0.35 with 3, LUCKY is 1.5 with 1, and
         * COMBINATION is 0.7 with 5.
         */
        private double percent;
        private int spends;

        private @NonNull String displayName;
        private @NonNull List<String> lore;

        public Furnace(double percent, int spends, @NonNull String displayName, @NonNull List<String> lore) {
            this.percent = percent;
            this.spends = spends;
            this.displayName = displayName;
            this.lore = lore;
        }
    }
}
