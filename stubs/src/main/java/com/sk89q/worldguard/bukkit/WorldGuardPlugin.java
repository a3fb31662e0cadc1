// Stand-in for the WorldGuard plugin: a plugin named WorldGuard that wraps players for region queries; it starts with no regions.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private static WorldGuardPlugin instance;

    public WorldGuardPlugin() {
        instance = this;
    }

    /** Starts with no regions, as a WorldGuard with no saved regions does. */
    @Override
    public void onEnable() {
        WorldGuard.getInstance().getPlatform().getRegionContainer().getRegions().clear();
    }

    public static WorldGuardPlugin inst() {
        return instance;
    }

    public LocalPlayer wrapPlayer(Player player) {
        return new LocalPlayer(player.getName());
    }
}
