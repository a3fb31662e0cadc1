/*
 * Checks start-up and shutdown. Enabling writes the default YAML files, registers the command,
 * five listeners and three repeating tasks, and clears the cache at tick 0. A missing WorldEdit or
 * WorldGuard leaves the plugin disabled. Tests that enable twice share one temporary root, so the
 * second enable reads what the first wrote.
 */
package wtf.n1zamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import wtf.n1zamu.command.FurnaceGiveCommand;
import wtf.n1zamu.events.impl.listener.BrewingStandInventoryListener;
import wtf.n1zamu.events.impl.listener.FurnaceInventoryListener;
import wtf.n1zamu.listener.ActionListener;
import wtf.n1zamu.listener.BrewingStandListener;
import wtf.n1zamu.listener.FurnaceListener;

class EnableTest extends PluginTest {

    /**
     * This is the plugin's data folder under the test's temporary root.
     */
    private Path file(String name) {
        return new File(root, "plugins/NFurnace/" + name).toPath();
    }

    @Test
    void enableWritesTheDefaultsAndRegistersEverything() throws Exception {
        NFurnace plugin = enable();

        assertTrue(plugin.isEnabled());
        assertTrue(log.contains("=====NFurnace loaded successfully====="));
        assertTrue(log.contains("[NFurnace] Кэш очищен!"), "the cache clear runs at tick 0");
        String brewings = Files.readString(file("brewings-configuration.yml"), StandardCharsets.UTF_8);
        assertTrue(brewings.contains("displayName: Зельеварка ведьмы &64 уровня"));
        // SnakeYAML gives nested maps of section, then type, then key, and a decimal such as 0.35
        // loads as a Double.
        Map<String, Map<String, Map<String, Object>>> furnaces = new Yaml().load(Files.readString(file("furnace-configuration.yml"), StandardCharsets.UTF_8));
        assertEquals(Set.of("furnaces", "smelter", "smoker"), furnaces.keySet());
        assertEquals(0.35, furnaces.get("smoker").get("SPEED").get("percent"));
        assertEquals("&5Комбинированая Плавильня", furnaces.get("smelter").get("COMBINATION").get("displayName"));

        PluginCommand command = plugin.getCommand("nFurnace");
        assertInstanceOf(FurnaceGiveCommand.class, command.getExecutor());
        assertSame(command.getExecutor(), command.getTabCompleter());
        assertEquals(Set.of(ActionListener.class, FurnaceListener.class, BrewingStandListener.class,
                        FurnaceInventoryListener.class, BrewingStandInventoryListener.class),
                server.getPluginManager().getListeners().stream().map(Object::getClass).collect(Collectors.toSet()));
        // Two tasks run every 5 ticks, and the cache clear runs every 72000 ticks, an hour at 20
        // ticks a second.
        assertEquals(List.of(5L, 5L, 72000L), server.getScheduler().getPendingTasks().stream().map(BukkitTask::getPeriod).toList());
    }

    @Test
    void aMissingHookDisablesThePlugin() throws Exception {
        for (String missing : List.of("WorldEdit", "WorldGuard")) {
            // Each pass enables only the other hook on a new server over the same folder. The log
            // keeps growing across passes, so earlier messages stay in it.
            NFurnace plugin = enable(missing.equals("WorldEdit") ? "WorldGuard" : "WorldEdit");

            assertFalse(plugin.isEnabled());
            assertTrue(log.contains("[NFurnace] Не обнаружен плагин " + missing), log::toString);
            // A disabled plugin must leave nothing scheduled.
            assertTrue(server.getScheduler().getPendingTasks().isEmpty());
        }
    }

    @Test
    void editedConfigurationIsUsedAndMissingKeysAreWrittenBack() throws Exception {
        enable();
        // The server is stopped so the files can be edited before the second enable.
        server.stop();
        Yaml yaml = new Yaml();
        Map<String, Map<Object, Object>> furnaces = yaml.load(Files.readString(file("furnace-configuration.yml")));
        // The whole smoker section goes, and the second enable must write it back, as the LUCKY
        // smoker name checked below shows.
        furnaces.remove("smoker");
        ((Map<String, Object>) furnaces.get("furnaces").get("SPEED")).put("displayName", "&aБыстрая");
        Files.writeString(file("furnace-configuration.yml"), yaml.dump(furnaces));
        // The appended text is indented two spaces so that it joins, as level 5, the mapping the
        // file ends with.
        Files.writeString(file("brewings-configuration.yml"), "  5:\n    speed: 1\n    spends: 6\n    displayName: '&bПятая'\n"
                + "    lore: []\n", java.nio.file.StandardOpenOption.APPEND);

        enable();
        Player steve = server.join("Steve", false);
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve FURNACE SPEED");
        // Level 5 is accepted now that it is configured.
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve BREWING_STAND 5");

        // Edited values win over the defaults, with &a turned into §a.
        assertEquals("§aБыстрая", steve.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("§bПятая", steve.getInventory().getItem(1).getItemMeta().getDisplayName());
        assertTrue(Files.readString(file("furnace-configuration.yml")).contains("&5Везучая Коптильня"));
        // The appended level survives the rewrite.
        assertTrue(Files.readString(file("brewings-configuration.yml")).contains("spends: 6"));
    }

    @Test
    void disableLogs() throws Exception {
        enable();
        server.stop();

        assertTrue(log.contains("=====NFurnace unloaded successfully====="));
    }
}
