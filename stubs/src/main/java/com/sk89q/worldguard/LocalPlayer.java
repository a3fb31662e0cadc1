// Stand-in for WorldGuard's LocalPlayer: a player known by name.
package com.sk89q.worldguard;

public record LocalPlayer(String name) {
}
