// Stand-in for WorldGuard's StateFlag: a named allow/deny flag.
package com.sk89q.worldguard.protection.flags;

public record StateFlag(String name) {
}
