// Stand-in for Bukkit's HandlerList: the stand-in PluginManager keeps the handlers itself, so this only marks an event's list.
package org.bukkit.event;

public class HandlerList {
}
