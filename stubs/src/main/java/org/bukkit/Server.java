// Stand-in for the Bukkit server, a plain host: it loads plugins from plugin.yml, dispatches commands and
// events to registered handlers, runs scheduled tasks on ticks and holds worlds and players. No game is simulated.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final Map<String, String> HOOKS = Map.of(
            "WorldEdit", "com.sk89q.worldedit.bukkit.WorldEditPlugin",
            "WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin");
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager(logger);
    private final BukkitScheduler scheduler = new BukkitScheduler(logger);
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final CommandSender console = new CommandSender();
    private final File root;

    /** The server runs in root: each plugin's data folder is root/plugins/name. */
    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public Player getPlayerExact(String name) {
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public Player join(String name, boolean op) {
        Player player = new Player(name, op);
        players.add(player);
        return player;
    }

    public void quit(Player player) {
        players.remove(player);
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /**
     * Loads the named stand-in hooks (WorldEdit, WorldGuard) and the plugin whose plugin.yml lies on the class path,
     * enables them in that order and returns the plugin.
     */
    public JavaPlugin start(Collection<String> hooks) throws Exception {
        for (String hook : hooks) {
            loadPlugin(Map.of("name", hook, "main", HOOKS.get(hook)));
        }
        JavaPlugin plugin = loadPlugin(Thread.currentThread().getContextClassLoader().getResource("plugin.yml"));
        pluginManager.getPlugins().forEach(pluginManager::enablePlugin);
        return plugin;
    }

    /** Disables the plugins in the reverse order of their loading. */
    public void stop() {
        List<JavaPlugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        plugins.forEach(pluginManager::disablePlugin);
    }

    /** Loads the plugin whose plugin.yml lies at this address; its main class comes from the same class path. */
    public JavaPlugin loadPlugin(URL pluginYml) throws Exception {
        try (InputStream in = pluginYml.openStream()) {
            return loadPlugin((Map<String, Object>) new Yaml().load(in));
        }
    }

    /** Loads a plugin from its description: name, main and, optionally, commands. */
    public JavaPlugin loadPlugin(Map<String, Object> description) throws Exception {
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true,
                Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        Map<String, ?> commands = (Map<String, ?>) description.getOrDefault("commands", Map.of());
        plugin.init(this, name, new File(root, "plugins/" + name), commands.keySet());
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Runs a command line, without its slash, the way a sender typing it would. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = findCommand(words[0]);
        if (command == null) {
            logger.info("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Asks the command's tab completer for the last word of a partly typed line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null && plugin.isEnabled()) {
                return command;
            }
        }
        return null;
    }
}
