// The start: a stand-in for the server's console. It enables WorldEdit and WorldGuard (either can be left out with
// --without=NAME) and then the plugin from the plugin.yml on the class path, lets the players named as arguments join
// as operators, ticks 20 times a second and runs each typed line as a console command, then prints each player's
// inventory in place of the game screen. "stop" or the end of input disables the plugins and exits. A few more lines
// stand in for what players do in the game: each fires the event the game would fire and shows the block afterwards.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Container;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.BrewingStandFuelEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public final class Launcher {
    private static final String USAGE = "place <player> <slot> <x> <y> <z> | break <player> <x> <y> <z> | explode <x> <y> <z>"
            + " | craft <player> <slot> | region <x1> <y1> <z1> <x2> <y2> <z2> [member...] | put <x> <y> <z> <slot> <MATERIAL> <amount>"
            + " | open <x> <y> <z> | burn <x> <y> <z> | smelt <x> <y> <z> <RESULT> | brew <x> <y> <z> <time> | fuel <x> <y> <z> | show <x> <y> <z> | wait <ticks>";

    private static final List<String> ACTIONS = List.of("place", "break", "explode", "craft", "region", "put", "open", "burn",
            "smelt", "brew", "fuel", "show");

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        List<String> arguments = Arrays.asList(args);
        Server server = new Server(new File("."));
        ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
        main.submit(() -> {
            server.start(Stream.of("WorldEdit", "WorldGuard").filter(name -> !arguments.contains("--without=" + name)).toList());
            arguments.stream().filter(name -> !name.startsWith("--")).forEach(name -> server.join(name, true));
            return null;
        }).get();
        main.scheduleAtFixedRate(server.getScheduler()::tick, 0, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String command = line.trim().replaceFirst("^/", "");
            if (command.matches("wait \\d+")) {
                Thread.sleep(50L * Integer.parseInt(command.substring(5)));
            } else if (!command.isEmpty()) {
                main.submit(() -> {
                    if (!act(server, command.split(" +"))) {
                        server.dispatchCommand(server.getConsoleSender(), command);
                    }
                    printInventories(server);
                }).get();
            }
        }
        main.submit(server::stop).get();
        main.shutdownNow();
    }

    /** Runs a line that stands in for a player's action in the world "world"; false when the line is no such action. */
    private static boolean act(Server server, String[] words) {
        if (!ACTIONS.contains(words[0])) {
            return false;
        }
        try {
            perform(server, words);
        } catch (RuntimeException e) {
            System.out.println("Usage: " + USAGE);
        }
        return true;
    }

    private static void perform(Server server, String[] words) {
        World world = server.getWorld("world");
        int from = words[0].equals("place") ? 3 : words[0].equals("break") ? 2 : 1;
        Block block = words.length > from + 2 && !words[0].equals("region") ? world.getBlockAt(Integer.parseInt(words[from]),
                Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2])) : null;
        Event event;
        switch (words[0]) {
            case "place" -> {
                Inventory inventory = server.getPlayerExact(words[1]).getInventory();
                ItemStack item = inventory.getItem(Integer.parseInt(words[2]));
                inventory.setItem(Integer.parseInt(words[2]), null);
                // The block and the emptied slot stay as set even when the event is cancelled,
                // while the game then reverts the block and gives the item back.
                block.setType(item.getType());
                event = new BlockPlaceEvent(block, item, server.getPlayerExact(words[1]));
            }
            case "break" -> event = new BlockBreakEvent(block, server.getPlayerExact(words[1]));
            // Blocks left in the list are not destroyed afterwards, while the game removes them
            // unless the event is cancelled.
            case "explode" -> event = new EntityExplodeEvent(new ArrayList<>(List.of(block)));
            case "craft" -> {
                Inventory grid = new Inventory(null, 10);
                grid.addItem(new ItemStack(Material.FURNACE_MINECART), server.getPlayerExact(words[1]).getInventory()
                        .getItem(Integer.parseInt(words[2])), new ItemStack(Material.MINECART));
                event = new CraftItemEvent(new Recipe(new ItemStack(Material.FURNACE_MINECART)), grid);
            }
            case "region" -> {
                WorldGuard.getInstance().getPlatform().getRegionContainer().getRegions().add(new ProtectedRegion("world",
                        Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                        Integer.parseInt(words[5]), Integer.parseInt(words[6]), Set.of(Arrays.copyOfRange(words, 7, words.length))));
                return;
            }
            case "put" -> {
                ((Container) block.getState()).getInventory().setItem(Integer.parseInt(words[4]),
                        new ItemStack(Material.valueOf(words[5]), Integer.parseInt(words[6])));
                event = null;
            }
            case "open" -> event = new InventoryOpenEvent(((Container) block.getState()).getInventory());
            // Nothing follows the event here, while the game, unless it is cancelled, starts the
            // furnace burning and uses up the fuel.
            case "burn" -> event = new FurnaceBurnEvent(block);
            // No slot changes afterwards, while the game, unless the event is cancelled, puts its
            // result into the result slot and uses up one item being smelted.
            case "smelt" -> event = new FurnaceSmeltEvent(block, new ItemStack(Material.valueOf(words[4])));
            case "brew" -> {
                ((BrewingStand) block.getState()).setBrewingTime(Integer.parseInt(words[4]));
                event = null;
            }
            case "fuel" -> event = new BrewingStandFuelEvent(block, ((Container) block.getState()).getInventory().getItem(4));
            default -> event = null;
        }
        if (event != null) {
            server.getPluginManager().callEvent(event);
            System.out.println(event.getClass().getSimpleName() + (event instanceof Cancellable cancellable
                    ? " cancelled=" + cancellable.isCancelled() : "") + (event instanceof FurnaceSmeltEvent smelt
                    ? " result=" + smelt.getResult() : "") + (event instanceof BrewingStandFuelEvent fuel ? " consuming=" + fuel.isConsuming() : ""));
        }
        if (event instanceof BrewingStandFuelEvent fuel && !fuel.isCancelled() && fuel.isConsuming()) {
            fuel.getFuel().setAmount(fuel.getFuel().getAmount() - 1);
        }
        if (event instanceof BlockBreakEvent broken && !broken.isCancelled()) {
            if (broken.isDropItems()) {
                world.dropItem(block.getLocation(), new ItemStack(block.getType()));
            }
            block.setType(Material.AIR);
        }
        if (block != null) {
            BlockState state = block.getState();
            System.out.println("Block: " + block.getType() + (state instanceof Container container ? " tags="
                    + container.getPersistentDataContainer() + " contents=" + Arrays.toString(container.getInventory().getContents()) : "")
                    + (state instanceof Furnace furnace ? " cookTime=" + furnace.getCookTime() + " burnTime=" + furnace.getBurnTime()
                    + " cookTimeTotal=" + furnace.getCookTimeTotal() : "")
                    + (state instanceof BrewingStand stand ? " brewingTime=" + stand.getBrewingTime() : ""));
        }
        world.getDropped().forEach(item -> System.out.println("Dropped: " + item));
        world.getDropped().clear();
    }

    private static void printInventories(Server server) {
        for (Player player : server.getOnlinePlayers()) {
            System.out.println(player.getName() + "'s inventory:");
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    System.out.println("  " + item);
                }
            }
        }
    }
}
