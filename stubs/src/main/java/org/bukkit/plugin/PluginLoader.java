// Stand-in for Bukkit's PluginLoader: the stand-in PluginManager serves as every plugin's loader.
package org.bukkit.plugin;

public interface PluginLoader {
    void disablePlugin(Plugin plugin);
}
