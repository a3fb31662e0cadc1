/*
 * Exercises the nFurnace give command and its tab completion. A command names a player, a block
 * material, and either a furnace type or a brewing level, and the player gets one tagged item
 * built from the configuration. Any mistake must give nothing. Items are read back in slot order,
 * so the order of the dispatches fixes the order of the items.
 */
package wtf.n1zamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        enable();
        steve = server.join("Steve", false);
    }

    private List<ItemStack> items(Player player) {
        // Empty slots come back as null and are skipped.
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
    }

    /**
     * Every given item is a single item carrying one enchantment at level 1, both hide flags, and
     * tags that name its type and level.
     */
    private static void assertGiven(ItemStack item, Material material, String name, List<String> lore, String type, int level) {
        ItemMeta meta = item.getItemMeta();
        assertEquals(material, item.getType());
        assertEquals(1, item.getAmount());
        assertEquals(name, meta.getDisplayName());
        assertEquals(lore, meta.getLore());
        assertEquals(Map.of(Enchantment.DURABILITY, 1), meta.getEnchants());
        assertEquals(Set.of(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_UNBREAKABLE), meta.getItemFlags());
        assertEquals("{nfurnace:nfurnace-block=" + type + ", nfurnace:nfurnace-level=" + level + "}", tags(item));
    }

    @Test
    void giveHandsOutTaggedItems() {
        // The console, a holder of nFurnace.admin and an operator may all give.
        Player admin = server.join("Alex", false);
        admin.addPermission("nFurnace.admin");
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve BLAST_FURNACE COMBINATION");
        server.dispatchCommand(admin, "nFurnace Steve BREWING_STAND 2");
        // The material matches here in lower case, while the type does not: speed fails below.
        server.dispatchCommand(server.join("Op", true), "nFurnace Steve smoker SPEED");

        List<ItemStack> items = items(steve);
        assertEquals(3, items.size());
        // A blast furnace reads the smelter section, and its & colour codes come out as §. Each
        // furnace item here carries level 1.
        assertGiven(items.get(0), Material.BLAST_FURNACE, "§5Комбинированая Плавильня", List.of(
                "§7Имеет §6100%§7 шанс удвоить ресурс", "§7Работает на §630%§7 быстрее", "§7Потребляет §cочень много§7 топлива"),
                "COMBINATION", 1);
        assertGiven(items.get(1), Material.BREWING_STAND, "Зельеварка ведьмы §62 уровня", List.of(
                "§7Скорость варки §615 сек", "Тратит в §62 раза больше порошка"), "WITCH", 2);
        assertGiven(items.get(2), Material.SMOKER, "§5Скоростная Коптильня", List.of(
                "§7Работает на §675%§7 быстрее", "§7Потребляет на §c75%,§7 больше топлива"), "SPEED", 1);
    }

    @Test
    void mistakesGiveNothing() {
        Player alex = server.join("Alex", false);
        Player offline = server.join("Herobrine", true);
        server.quit(offline);
        // Alex has neither the permission nor op.
        server.dispatchCommand(alex, "nFurnace Steve FURNACE SPEED");
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve FURNACE");
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve FURNACE speed");
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve BREWING_STAND two");
        // Only levels 1 to 4 are configured, as tab completion shows.
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Steve BREWING_STAND 9");
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Nobody FURNACE SPEED");
        // Herobrine has quit, so he counts as offline.
        server.dispatchCommand(server.getConsoleSender(), "nFurnace Herobrine BREWING_STAND 1");

        assertTrue(items(steve).isEmpty());
        assertTrue(items(offline).isEmpty());
        // containsAll only needs these three messages somewhere in the log. The unknown-type
        // message lists the types in enum order.
        assertTrue(log.containsAll(List.of("[NFurnace] Недостаточно аргументов",
                "[NFurnace] Тип не обнаружен, доступные [SPEED, LUCKY, COMBINATION]", "[NFurnace] Неверное число!")), log::toString);
    }

    @Test
    void tabCompletion() {
        server.join("Alex", false);
        List<String> furnaceTypes = List.of("SPEED", "LUCKY", "COMBINATION");

        // Online players come back in join order.
        assertEquals(List.of("Steve", "Alex"), server.tabComplete(steve, "nFurnace "));
        assertEquals(List.of("FURNACE", "SMOKER", "BLAST_FURNACE", "BREWING_STAND"), server.tabComplete(steve, "nFurnace Steve "));
        assertEquals(furnaceTypes, server.tabComplete(steve, "nFurnace Steve FURNACE "));
        // The typed C does not narrow the list: all three types still come back.
        assertEquals(furnaceTypes, server.tabComplete(steve, "nFurnace Steve BLAST_FURNACE C"));
        assertEquals(List.of("1", "2", "3", "4"), server.tabComplete(steve, "nFurnace Steve BREWING_STAND "));
        // A material the command does not know gives no completions.
        assertEquals(List.of(), server.tabComplete(steve, "nFurnace Steve STONE "));
    }
}
