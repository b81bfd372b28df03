// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftScheduler implements BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    @Override
    public void runTask(Plugin plugin, Runnable task) {
        schedule(plugin, task, 1L, 0L);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A period of 0 runs the task only once here, unlike Bukkit, which treats it as 1 and
        // repeats every tick.
        return schedule(plugin, task, delay, period);
    }

    /**
     * Accepts tasks from a disabled plugin, unlike Bukkit, which throws
     * IllegalPluginAccessException.
     */
    private synchronized int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, currentTick + delay, period);
        tasks.add(task);
        return task.id;
    }

    public synchronized long getCurrentTick() {
        return currentTick;
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Iterator<Task> iterator = tasks.iterator(); iterator.hasNext(); ) {
                Task task = iterator.next();
                if (task.nextRun > currentTick) continue;
                due.add(task);
                if (task.period > 0L) task.nextRun = currentTick + task.period;
                else iterator.remove();
            }
        }
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (Throwable thrown) {
                CraftServer.log("Task #" + task.id + " of " + task.plugin.getName() + " failed", thrown);
            }
        }
    }

    private static final class Task {

        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
