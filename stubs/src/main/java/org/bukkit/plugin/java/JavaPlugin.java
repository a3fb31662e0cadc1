// Stand-in for Bukkit's JavaPlugin: name, data folder and commands from plugin.yml, set by the stand-in Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private boolean enabled;

    public final void init(Server server, String name, File dataFolder, Collection<String> commandNames) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        commandNames.forEach(command -> commands.put(command.toLowerCase(Locale.ROOT), new PluginCommand()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Marks the plugin enabled before onEnable and disabled before onDisable, as Bukkit does. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final Server getServer() {
        return server;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    /**
     * Returns the server's shared logger, so messages carry no plugin-name prefix, unlike Bukkit's
     * per-plugin logger.
     */
    public final Logger getLogger() {
        return server.getLogger();
    }

    public final PluginLoader getPluginLoader() {
        return server.getPluginManager();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
