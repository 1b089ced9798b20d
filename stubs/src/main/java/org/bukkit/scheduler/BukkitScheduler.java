// Stand-in for the Bukkit API's BukkitScheduler: the server thread, ticking every 50 ms, and its repeating tasks.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static final long TICK_NANOS = 50_000_000L;

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
    private volatile boolean running;
    private Thread thread;
    private volatile long currentTick;
    private int lastId;

    // Runs the task on the server thread after `delay` ticks, then every `period` ticks.
    public synchronized int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return ++lastId;
    }

    // Runs the task once on the server thread, at its next turn.
    public void runTask(JavaPlugin plugin, Runnable task) {
        // Runs as soon as the server thread takes it from the queue, even between ticks, while
        // Bukkit runs it on the next tick.
        jobs.add(() -> runLogged(task));
    }

    public synchronized void start() {
        running = true;
        thread = new Thread(this::loop, "Server thread");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        jobs.add(() -> { });
        if (Thread.currentThread() != thread) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Runs a job on the server thread and waits for its result.
    public <T> T call(Callable<T> job) throws Exception {
        // Bukkit has no such blocking call; its callSyncMethod hands back a Future instead.
        if (Thread.currentThread() == thread) {
            return job.call();
        }
        if (!running) {
            throw new IllegalStateException("The server is stopped");
        }
        FutureTask<T> future = new FutureTask<>(job);
        jobs.add(future);
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private void loop() {
        long next = System.nanoTime() + TICK_NANOS;
        while (running) {
            try {
                Runnable job = jobs.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
                if (job != null) {
                    job.run();
                } else if (System.nanoTime() - next >= 0) {
                    next += TICK_NANOS;
                    tick();
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void tick() {
        currentTick++;
        for (Task t : tasks) {
            if (currentTick >= t.next) {
                t.next += t.period;
                runLogged(t.task);
            }
        }
    }

    // A failing task is printed, and the server thread goes on.
    private static void runLogged(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static class Task {
        final Runnable task;
        final long period;
        long next;

        Task(Runnable task, long next, long period) {
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }
}
