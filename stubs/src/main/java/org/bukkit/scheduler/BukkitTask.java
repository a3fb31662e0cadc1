// Stand-in for Bukkit's BukkitTask: a task, its owner, the tick it runs next and its period.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    private final int taskId;
    private final Plugin owner;
    final Runnable task;
    final long period;
    long nextTick;

    BukkitTask(int taskId, Plugin owner, Runnable task, long nextTick, long period) {
        this.taskId = taskId;
        this.owner = owner;
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public Plugin getOwner() {
        return owner;
    }

    public long getPeriod() {
        return period;
    }
}
