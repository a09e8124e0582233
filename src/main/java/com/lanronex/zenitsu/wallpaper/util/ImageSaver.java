/*
 * doInBackground writes the file and returns its absolute path, or returns null and keeps the
 * exception message in error. onPostExecute picks the listener callback by whether that path is
 * null. error is the only state handed from the worker thread to the UI thread. A null listener
 * makes onPostExecute throw.
 */
package com.lanronex.zenitsu.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as fileName.jpg in the folder directoryName of the shared Pictures storage, off
 * the UI thread, and reports the saved path or the failure on the UI thread.
 */
public class ImageSaver extends AsyncTask<Void, Void, String> {
    public Bitmap bitmap;
    public String directoryName;
    public String fileName;
    public ImageSaverListener listener;
    public String error;

    public interface ImageSaverListener {
        void onImageSaved(String filePath);

        void onImageSaveFailed(String reason, String description);
    }

    public ImageSaver(Context context, Bitmap bitmap, String directoryName, String fileName, ImageSaverListener listener) {
        this.bitmap = bitmap;
        this.directoryName = directoryName;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), directoryName);
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
        // constructor throws FileNotFoundException, which is an IOException, so the failure path
        // runs.
        directory.mkdirs();
        File file = new File(directory, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false result from compress becomes an IOException so it takes the same catch path,
            // and its message becomes the description passed to onImageSaveFailed.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("the bitmap could not be written");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    public void onPostExecute(String path) {
        if (path != null) {
            listener.onImageSaved(path);
        } else {
            listener.onImageSaveFailed("save_failed", error);
        }
    }
}
