/*
 * Runs the app's data tasks against the real database under Robolectric: start-up state, the
 * bundled JSON import, the online update and the daily shuffle. The online update is fetched from
 * a local PinServer on port 38080. Each task runs on the thread pool, and results are read only
 * after Tasks.await. trackTasks therefore runs before any task starts. Rows are read back through
 * DBFactory.getPhotoList, which the asserts treat as ordered newest date first.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.db.DBHelper;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.task.JsonUpdateTask;
import com.lanronex.zenitsu.wallpaper.task.ShuffleDBTask;
import com.lanronex.zenitsu.wallpaper.task.UpdatePhotoTask;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pinserver.PinServer;

/** Start-up data, the bundled import, the online update and the daily shuffle (jobs 1, 3, 4, 5). */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Formatted with the default locale and time zone in the same yyyy-MM-dd form the rows store,
     * so it compares directly with Photo.date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void trackTasks() {
        Tasks.track();
    }

    private static List<Photo> photos() {
        return DBFactory.getInstance().getPhotoList();
    }

    /**
     * Builds the 640x thumbnail and 1200x full-image pair from one file name on the test server.
     * MainScreenTest reuses this method to fill the grid.
     */
    static void insert(String date, String name) {
        Photo photo = new Photo();
        photo.date = date;
        photo.thumbUrl = "http://localhost:38080/640x/" + name;
        photo.url = "http://localhost:38080/1200x/" + name;
        DBFactory.getInstance().insertPhoto(photo);
    }

    @Test
    public void startUpSetsKeyAndCopiesTheBundledDatabaseOnce() throws Exception {
        Protector protector = Protector.getInstance();
        // Only the shape is checked, 16 characters with the iv equal to the key reversed, never
        // the value itself.
        assertEquals(16, protector.key.length());
        assertEquals(new StringBuilder(protector.key).reverse().toString(), protector.iv);
        assertNotNull(SharedPreferenceFactory.getInstance().editor);
        assertTrue(app.getDatabasePath("data.db").isFile());
        assertEquals(0, photos().size());

        // The row inserted before a second createDatabase must survive, so that call does not copy
        // the bundled database over an existing one.
        insert("2026-01-01", "kept.png");
        new DBHelper(app).createDatabase();
        assertEquals(1, photos().size());
    }

    @Test
    public void bundledImportStoresEachValueInItsColumnAndOnlyForANewerVersion() throws Exception {
        new JsonUpdateTask(app, () -> { }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Tasks.await();

        List<Photo> photos = photos();
        // The bundled data yields three rows: index 0 is the newest, 2026-11-08, and index 2 the
        // oldest, 2026-11-02. data_version is stored as 1.
        assertEquals(3, photos.size());
        assertEquals("2026-11-08", photos.get(0).date);
        assertEquals("http://localhost:38080/640x/dunes.png", photos.get(0).thumbUrl);
        assertEquals("http://localhost:38080/1200x/dunes.png", photos.get(0).url);
        assertEquals("2026-11-02", photos.get(2).date);
        assertEquals(1, SharedPreferenceFactory.getInstance().preferences.getInt("data_version", 0));

        // After the table is emptied, a second import adds nothing, because the stored
        // data_version is no longer older than the bundled one.
        DBFactory.getInstance().dbHelper.getWritableDatabase().delete("tb_photos", null, null);
        new JsonUpdateTask(app, () -> { }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Tasks.await();
        assertEquals(0, photos().size());
    }

    @Test
    public void onlineUpdateStoresEveryPageOnceAndEndsQuietlyWithTheServerDown() throws Exception {
        // Three small files served from the temporary folder. The date-named file keeps that date
        // as its created value, while sunset.png is stored with today.
        for (String name : new String[]{"2026-12-01.png", "sunset.png", "tide.jpg"}) {
            Files.write(new File(folder.getRoot(), name).toPath(), new byte[]{1, 2, 3});
        }
        PinServer server = new PinServer(folder.getRoot(), 38080).start();
        boolean[] done = new boolean[1];
        try {
            new UpdatePhotoTask(app, () -> done[0] = true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Tasks.await();
            assertTrue(done[0]);
            // pin_index records how far the update got, which is 3 after all three files.
            assertEquals(3, SharedPreferenceFactory.getInstance().preferences.getInt("pin_index", 0));

            // Moving pin_index back to 1 makes the second run fetch files again. The row count
            // staying at 3 below shows that rows already stored are not added twice.
            SharedPreferenceFactory.getInstance().editor.putInt("pin_index", 1).commit();
            new UpdatePhotoTask(app, () -> { }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Tasks.await();
        } finally {
            // Stopping in finally frees port 38080 even when an assertion fails, so later tests
            // can bind it.
            server.stop();
        }
        List<Photo> photos = photos();
        assertEquals(3, photos.size());
        List<String> created = new ArrayList<>();
        for (Photo photo : photos) {
            created.add(photo.date + " " + photo.thumbUrl + " " + photo.url);
        }
        assertTrue(created.contains(today + " http://localhost:38080/640x/sunset.png http://localhost:38080/1200x/sunset.png"));
        assertTrue(created.contains("2026-12-01 http://localhost:38080/640x/2026-12-01.png http://localhost:38080/1200x/2026-12-01.png"));

        // With the server stopped and the table empty, a run from pin_index 1 still reaches its
        // callback and stores nothing, so a failed connection ends the task quietly.
        DBFactory.getInstance().dbHelper.getWritableDatabase().delete("tb_photos", null, null);
        SharedPreferenceFactory.getInstance().editor.putInt("pin_index", 1).commit();
        done[0] = false;
        new UpdatePhotoTask(app, () -> done[0] = true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Tasks.await();
        assertTrue(done[0]);
        assertEquals(0, photos().size());
    }

    @Test
    public void shuffleRedatesThreeToEightOfTheOldestUnlessOneIsDatedToday() throws Exception {
        // Ten rows dated 2026-01-10 to 2026-01-19, each file named after its day number.
        for (int day = 10; day < 20; day++) {
            insert("2026-01-" + day, day + ".png");
        }
        new ShuffleDBTask(app, () -> { }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Tasks.await();

        List<Photo> photos = photos();
        int redated = 0;
        // Rows re-dated to today sort first. Each must be one of the eight oldest, days 10 to 17,
        // and keep a thumbnail that matches its url.
        while (redated < photos.size() && photos.get(redated).date.equals(today)) {
            Photo photo = photos.get(redated);
            int day = Integer.parseInt(photo.url.substring(photo.url.lastIndexOf('/') + 1, photo.url.indexOf(".png")));
            assertEquals("http://localhost:38080/640x/" + day + ".png", photo.thumbUrl);
            assertTrue("only the oldest are re-dated", day < 10 + 8);
            redated++;
        }
        assertTrue(redated >= 3 && redated <= 8);
        assertEquals(10, photos.size());
        // Example: if 5 rows were re-dated, days 10 to 14 moved to today, so the oldest row left
        // is 2026-01-15.
        assertEquals("2026-01-" + (10 + redated), photos.get(photos.size() - 1).date);

        // A second shuffle on the same day must change nothing, because a row is already dated
        // today. The full ordered list is compared before and after.
        new ShuffleDBTask(app, () -> { }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Tasks.await();
        List<String> after = new ArrayList<>();
        for (Photo photo : photos()) {
            after.add(photo.date + " " + photo.url);
        }
        List<String> expected = new ArrayList<>();
        for (Photo photo : photos) {
            expected.add(photo.date + " " + photo.url);
        }
        assertEquals(expected, after);
    }
}
