/*
 * Drives the save, share and set-wallpaper buttons of both photo viewers against a local pin
 * server on port 38080, and checks what each leaves behind: a toast, a saved or copied file, a
 * chooser intent, or bitmaps recorded by the wallpaper shadow. Each test opens a viewer through
 * ViewerTest.open, clicks a button, then calls Tasks.until so background downloads finish and the
 * main looper runs until a visible result appears. The permission answer and the crop result are
 * fed back by calling the activity's callbacks directly. The failure paths check that the progress
 * dialog shown at the click is hidden again.
 */
package com.lanronex.zenitsu.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanronex.zenitsu.wallpaper.ui.activity.FullscreenPhotoActivity;
import com.lanronex.zenitsu.wallpaper.ui.activity.PhotoOnlineViewActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import pinserver.PinServer;

/** Save, share and set as wallpaper from both viewers (jobs 12 to 14). */
@RunWith(RobolectricTestRunner.class)
public class PhotoActionsTest {
    /**
     * Used both as the permission list the save button must request and as the permissions granted
     * afterwards, so the two always match.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Started fresh before each test and stopped after it, so every test gets the port to itself.
     */
    private PinServer server;

    @Before
    public void startServer() throws Exception {
        // Must run before any viewer is built, because the override only catches AsyncTasks
        // started after it; without it, Tasks.until would have no background work to wait on.
        Tasks.track();
        server = new PinServer(new File("stubs/pins"), 38080).start();
    }

    @After
    public void stopServer() {
        server.stop();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the buttons' debounce end
    }

    /**
     * The shadow of this manager records one bitmap per flag, which the wallpaper tests read to
     * see which screens were set.
     */
    private static WallpaperManager wallpapers() {
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Picks a screen in the dialog that follows a crop. */
    private static void choose(FragmentActivity activity, int choice) {
        // The dialog fragment is added by a transaction that may still be queued after
        // onActivityResult; without flushing it, findFragmentByTag returns null.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // drawn before the tap
        // choice is a view id inside the dialog, such as R.id.lock_type, R.id.home_type or
        // R.id.both_type.
        dialog.getDialog().findViewById(choice).performClick();
    }

    @Test
    public void saveAsksForStorageThenSavesTheJpegAndTellsWhere() throws Exception {
        PhotoOnlineViewActivity viewer = ViewerTest.open(PhotoOnlineViewActivity.class, "forest.png");
        // Storage permission is not granted yet, so the click must end in a permission request
        // rather than a save.
        viewer.findViewById(R.id.btn_feature_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // The activity's own callback is later invoked with this same request code 1, so the two
        // values must agree.
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant alone does not resume the save; the result is handed to the activity by hand,
        // as the system would.
        viewer.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Tasks.until(() -> ShadowToast.getTextOfLatestToast() != null);

        String text = ShadowToast.getTextOfLatestToast();
        // The toast carries the absolute path after the prefix, and the next line cuts the prefix
        // off to get the saved file.
        assertTrue(text, text.startsWith("Saved to: "));
        File saved = new File(text.substring("Saved to: ".length()));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper"),
                saved.getParentFile());
        // The name is six underscore-separated digit groups of 2, 2, 4, 2, 2 and 2 digits,
        // followed by .jpg.
        assertTrue(saved.getName(), saved.getName().matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The source is a PNG, but the saved file must begin with the JPEG start-of-image marker,
        // so saving re-encodes the image rather than copying its bytes.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertFalse(viewer.progressDialog.isShowing());
    }

    @Test
    public void aFailedSaveDoesNotLeaveTheProgressDialogUp() throws Exception {
        // Granting up front sends the click straight to the save, with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named Wallpaper takes the place of the save folder, so the folder cannot be
        // created and the save must fail; the assertion ensures no such file was left by an
        // earlier run.
        assertTrue(new File(pictures, "Wallpaper").createNewFile());
        FullscreenPhotoActivity fullscreen = ViewerTest.open(FullscreenPhotoActivity.class, "forest.png");

        fullscreen.findViewById(R.id.btn_feature_save).performClick();
        // The dialog appears as soon as the button is clicked, before any background work runs.
        assertTrue(fullscreen.progressDialog.isShowing());
        Tasks.until(() -> !fullscreen.progressDialog.isShowing());
        assertFalse(fullscreen.progressDialog.isShowing());
        // The failure is reported with the save_failed string resource, not with the exception
        // text.
        assertEquals(fullscreen.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadHidesTheProgressDialogAndASaveSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Adds a row for a photo whose download then fails, as the assertions below expect.
        DataJobsTest.insert("2026-02-01", "gone.png");
        FullscreenPhotoActivity fullscreen = ViewerTest.open(FullscreenPhotoActivity.class, "gone.png");
        fullscreen.findViewById(R.id.btn_feature_save).performClick();
        assertTrue(fullscreen.progressDialog.isShowing());
        Tasks.until(() -> !fullscreen.progressDialog.isShowing());
        assertFalse(fullscreen.progressDialog.isShowing());
        assertEquals(fullscreen.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());

        PhotoOnlineViewActivity viewer = ViewerTest.open(PhotoOnlineViewActivity.class, "gone.png");
        // The same failing download is also tried through share in the other viewer; only the
        // dialog is checked here, not a toast.
        viewer.findViewById(R.id.btn_feature_share).performClick();
        assertTrue(viewer.progressDialog.isShowing());
        Tasks.until(() -> !viewer.progressDialog.isShowing());
        assertFalse(viewer.progressDialog.isShowing());
    }

    @Test
    public void shareCopiesThePhotoAndOffersItThroughTheFileProvider() throws Exception {
        FullscreenPhotoActivity fullscreen = ViewerTest.open(FullscreenPhotoActivity.class, "harbor.png");
        fullscreen.findViewById(R.id.btn_feature_share).performClick();
        // Share downloads in the background, so the chooser is only started once that work has
        // finished.
        Tasks.until(() -> shadowOf(fullscreen).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(fullscreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Removing the last path segment leaves the file provider's base URI, so the shared file
        // must sit directly under the wallpaper path of that authority.
        assertEquals("content://com.lanronex.zenitsu.wallpaper/wallpaper/", uri.toString().replace(uri.getLastPathSegment(), ""));
        File copy = new File(fullscreen.getExternalFilesDir(null), "Wallpaper/" + uri.getLastPathSegment());
        // Unlike save, share hands out a byte-for-byte copy of the served PNG.
        assertArrayEquals(Files.readAllBytes(new File("stubs/pins/harbor.png").toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(fullscreen.progressDialog.isShowing());
    }

    @Test
    public void setWallpaperCropsTheCopyAndSetsTheChosenScreen() throws Exception {
        PhotoOnlineViewActivity viewer = ViewerTest.open(PhotoOnlineViewActivity.class, "dunes.png");
        // The button downloads the photo and then starts the cropper for a result, rather than
        // setting the wallpaper at once.
        viewer.findViewById(R.id.btn_feature_wallpaper).performClick();
        Tasks.until(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult crop = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // Runs the crop activity on the viewer's intent, so the real crop writes the output and
        // sets the result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The assertion message is the error extra, so a failed crop reports its cause instead of
        // only a wrong result code.
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getSerializableExtra("com.yalantis.ucrop.Error")),
                Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // The crop result is passed back by hand with the request code the viewer used, which
        // opens the screen-choice dialog.
        viewer.onActivityResult(69, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        choose(viewer, R.id.lock_type);
        Tasks.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // Choosing the lock screen must set only the lock bitmap and leave the home one empty.
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(viewer.progressDialog.isShowing());
    }

    @Test
    public void homeAndBothChoicesSetTheirScreens() throws Exception {
        FullscreenPhotoActivity fullscreen = ViewerTest.open(FullscreenPhotoActivity.class, "dunes.png");
        // Builds the crop output by hand, copying the PNG into the files folder under the expected
        // name, so these rounds skip the crop activity.
        File cropped = new File(fullscreen.getFilesDir(), "photo_temp.jpg");
        Files.copy(new File("stubs/pins/dunes.png").toPath(), cropped.toPath());
        Intent result = new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropped));

        // Same request code the viewer uses for the crop; a result under any other code would not
        // open the dialog.
        fullscreen.onActivityResult(69, Activity.RESULT_OK, result);
        choose(fullscreen, R.id.home_type);
        Tasks.until(() -> !fullscreen.progressDialog.isShowing());
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));

        // The same result is used a second time, so the cropped file is read again for the
        // both-screens choice.
        fullscreen.onActivityResult(69, Activity.RESULT_OK, result);
        choose(fullscreen, R.id.both_type);
        // The home bitmap is already set by the first round, so only the lock bitmap can show that
        // the second round has finished.
        Tasks.until(() -> shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aCropErrorShowsItsMessageOrTheGenericOne() {
        PhotoOnlineViewActivity viewer = ViewerTest.open(PhotoOnlineViewActivity.class, "dunes.png");
        // A result code other than RESULT_OK with a Throwable under the error extra must show that
        // Throwable's message in a long toast.
        viewer.onActivityResult(69, 96,
                new Intent().putExtra("com.yalantis.ucrop.Error", new IllegalStateException("bad crop")));
        assertEquals("bad crop", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // With no error extra, the viewer falls back to the ucrop_exception string in a short
        // toast.
        viewer.onActivityResult(69, 96, new Intent());
        assertEquals(viewer.getString(R.string.ucrop_exception), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
