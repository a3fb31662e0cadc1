// Stand-in for WorldEdit's Location: a world's name and a position.
package com.sk89q.worldedit.util;

public record Location(String world, double x, double y, double z) {
}
