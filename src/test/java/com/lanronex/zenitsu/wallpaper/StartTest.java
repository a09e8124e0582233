package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.ui.activity.MainActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToMainListingTheBundledPhotos() throws Exception {
        // Must come before the splash is built, or Tasks.await has nothing to wait for.
        Tasks.track();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Tasks.await();
        // Advances the main clock by two seconds so that work the splash posted with a delay runs
        // and the hand-over happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so MainActivity starts with whatever extras the
        // splash passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> urls = new ArrayList<>();
        for (Photo photo : main.photoAdapter.photos) {
            urls.add(photo.url);
        }
        // Counts the items through the list's adapter, so it checks what the list shows as well as
        // the URLs read from photoAdapter.
        assertEquals(3, main.mLvPhoto.getAdapter().getItemCount());
        assertTrue(urls.contains("http://localhost:38080/1200x/forest.png"));
        assertTrue(urls.contains("http://localhost:38080/1200x/harbor.png"));
        assertTrue(urls.contains("http://localhost:38080/1200x/dunes.png"));
    }
}
