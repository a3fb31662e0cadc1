// Stand-in for Bukkit's scheduler: repeating tasks that run on the ticks the server advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Logger logger;
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    public BukkitScheduler(Logger logger) {
        this.logger = logger;
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastTaskId, plugin, task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.getOwner() == plugin);
    }

    public List<BukkitTask> getPendingTasks() {
        return List.copyOf(tasks);
    }

    /** Runs the tasks due on the current tick, then moves to the next one. */
    public void tick() {
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.nextTick <= currentTick) {
                // A period of zero or below leaves the task due on every tick here, while Bukkit
                // treats zero as one tick and a negative period as a single run.
                task.nextTick += task.period;
                try {
                    task.task.run();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "Task #" + task.getTaskId() + " for " + task.getOwner().getName()
                            + " generated an exception", e);
                }
            }
        }
        currentTick++;
    }
}
