// Stand-in for the WorldEdit plugin: a plugin named WorldEdit that the server can enable or leave out.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
