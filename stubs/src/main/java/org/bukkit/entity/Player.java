// Stand-in for a Bukkit player: a name, operator status, granted permissions and an inventory of 36 slots; every
// player stands at 0 64 0 in the world "world".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(this, 36);

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    /** Operators hold every permission; others hold those granted to them. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return Bukkit.getServer().getWorld("world");
    }

    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }
}
