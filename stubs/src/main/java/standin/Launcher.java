// The start: a stand-in for the server's console. It enables WorldEdit and WorldGuard (either can be left out with
// --without=NAME) and then the plugin from the plugin.yml on the class path, lets the players named as arguments join
// as operators, ticks 20 times a second and runs each typed line as a console command, then prints each player's
// inventory in place of the game screen. "stop" or the end of input disables the plugins and exits.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class Launcher {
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
            if (!command.isEmpty()) {
                main.submit(() -> {
                    server.dispatchCommand(server.getConsoleSender(), command);
                    printInventories(server);
                }).get();
            }
        }
        main.submit(server::stop).get();
        main.shutdownNow();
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
