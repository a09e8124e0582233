/*
 * Copies an image file off the main thread and hands the resulting path to a listener on the main
 * thread. The mode picks the destination: a fixed temporary file in internal storage, or a
 * timestamped file in a Wallpaper folder under external app storage. Both paths go through
 * copyFile. resultPath is written in the background and read in onPostExecute.
 */
package com.lanronex.zenitsu.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class CopyFileAsynctask extends AsyncTask<Void, Void, Void> {
    public File sourceFile;
    public int mode;
    public Context context;
    public OnCopyFileListener listener;
    public String resultPath;

    public CopyFileAsynctask(Context context, File sourceFile, int mode, OnCopyFileListener listener) {
        this.context = context;
        this.listener = listener;
        this.sourceFile = sourceFile;
        this.mode = mode;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Mode 0 copies into the app files directory as photo_temp.jpg, replacing any earlier
        // copy. Mode 1 saves a timestamped copy. Any other value, or an IOException, leaves
        // resultPath null.
        switch (mode) {
            case 0:
                try {
                    resultPath = copyFile(sourceFile, new File(context.getFilesDir(), "photo_temp.jpg"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    resultPath = saveToWallpaperDir(sourceFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called whether or not the copy worked, so the listener gets null after an IOException or
        // an unknown mode.
        listener.onCopyFileSuccess(resultPath);
    }


    /**
     * Streams the bytes in 1024-byte chunks and overwrites any existing dst. The nested finally
     * blocks close the output before the input, even when the copy fails partway.
     */
    public final String copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return dst.getAbsolutePath();
    }

    /**
     * Copies into the Wallpaper folder of the app's external files directory.
     */
    public String saveToWallpaperDir(File src) throws IOException {
        String wallpaperDirName = new File(context.getExternalFilesDir(null), "Wallpaper").getPath();
        File wallpaperDir = new File(wallpaperDirName);
        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs();
        }

        // The name has one-second resolution, so two saves within the same second produce the same
        // path, and the second copy overwrites the first.
        String fname = DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date()).toString() + ".jpg";
        String path = wallpaperDirName + File.separator + fname;
        File destFile = new File(path);
        copyFile(src, destFile);
        return path;
    }

    public interface OnCopyFileListener {
        public void onCopyFileSuccess(String path);
    }
}
