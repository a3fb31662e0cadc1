// Stand-in for Bukkit's CommandSender; a plain one is the console, which has every permission.
package org.bukkit.command;

public class CommandSender {
    public boolean hasPermission(String permission) {
        return true;
    }
}
