package com.lanronex.zenitsu.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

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
}
