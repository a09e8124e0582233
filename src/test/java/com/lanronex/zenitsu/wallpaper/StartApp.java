package com.lanronex.zenitsu.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.activity.MainActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import pinserver.PinServer;

/**
 * Starts the app the way the launcher does, with the pin server stand-in serving stubs/pins on
 * the port the update URL names: App and SplashActivity, then MainActivity. Saves a PNG of each
 * screen under target/screens and prints the photos MainActivity lists. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PinServer server = new PinServer(new File("stubs/pins"), 38080).start();
        try {
            Tasks.track();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            settle();
            screenshot(splash, "splash");
            Tasks.await();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash hands over to " + next.getComponent().getClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();
            screenshot(main, "main");
            System.out.println("MainActivity lists " + main.photoAdapter.photos.size() + " photos:");
            for (Photo photo : main.photoAdapter.photos) {
                System.out.println("  " + photo.date + "  " + photo.url + "  (thumbnail " + photo.thumbUrl + ")");
            }
        } finally {
            server.stop();
        }
    }

    /** Lets image loads from the server finish and reach their views. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getPath());
    }
}
