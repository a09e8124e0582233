package com.lanronex.zenitsu.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Runs the app's AsyncTasks on background threads whose work a test can wait for. */
public final class Tasks {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final AtomicInteger PENDING = new AtomicInteger();

    /** Call before the tasks start; Robolectric drops the override after each test. */
    public static void track() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            PENDING.incrementAndGet();
            POOL.execute(() -> {
                try {
                    task.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        });
    }

    /** Waits for every started task, then runs what they posted to the main thread. */
    public static void await() throws InterruptedException {
        do {
            long end = System.currentTimeMillis() + 20000;
            while (PENDING.get() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (PENDING.get() > 0);
    }

    /** Lets background work and the main thread's clock run until done holds, for 15 s at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int tick = 0; tick < 300 && !done.getAsBoolean(); tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
