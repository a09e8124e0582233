/*
 * Keeps the photo list looking fresh by checking whether the newest row in the photo table is
 * dated today. If none is, it re-dates a random few of the oldest rows to today. Dates are
 * yyyy-MM-dd strings, so sorting them as text also orders them by date. Each updated row is
 * matched by its encrypted thumb, which works because Protector gives the same ciphertext for the
 * same input. Once any row carries today's date, later runs on the same day change nothing.
 */
package com.lanronex.zenitsu.wallpaper.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.db.DBHelper;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ShuffleDBTask extends AsyncTask<Void, Void, Void> {
    public final String tag = ShuffleDBTask.class.getSimpleName();
    public Listener listener;

    public interface Listener {
        void onShuffleDataDone();
    }

    public ShuffleDBTask(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {
        DBHelper dbHelper = DBFactory.getInstance().dbHelper;
        boolean check_have_new_photo;
        if (dbHelper != null) {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            try {
                // Newest photo first; it is new when created today
                Cursor cursor = readableDatabase.query("tb_photos", null, null, null, null, null, "created DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Compares the newest created string with today's date in the same yyyy-MM-dd
                    // form, so a row that holds a time or another format never counts as today.
                    if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("created"))
                            .equalsIgnoreCase(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                        cursor.close();
                        check_have_new_photo = true;
                    } else {
                        cursor.close();
                        check_have_new_photo = false;
                    }
                } else {
                    if (cursor != null) cursor.close();
                    check_have_new_photo = false;
                }
            } catch (Exception e) {
                AppUtil.logE(dbHelper.tag,
                        new StringBuilder("getPhotosByAlbum ").append(e.getMessage()).toString());
                check_have_new_photo = false;
            }
        } else {
            check_have_new_photo = false;
        }
        AppUtil.logD(tag, "check_have_new_photo: " + check_have_new_photo);
        // The shuffle runs when there is no helper, no rows, no row dated today, or an error.
        if (!check_have_new_photo) {
            DBHelper shuffleHelper = DBFactory.getInstance().dbHelper;
            if (shuffleHelper != null) {
                AppUtil.logD(shuffleHelper.tag, "shuffleDB");
                SQLiteDatabase readableDatabase = shuffleHelper.getReadableDatabase();
                try {
                    // Re-date a random number (3 to 8) of the oldest photos to today
                    Cursor cursor = readableDatabase.query("tb_photos", null, null, null, null, null, "created ASC",
                            String.valueOf(new Random().nextInt(6) + 3));
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                cursor.getString(cursor.getColumnIndex("created"));
                                String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
                                String opath = cursor.getString(cursor.getColumnIndex("opath"));
                                String created = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                // Decrypting and encrypting again gives back the stored thumb and
                                // opath, so only created really changes; a value that fails to
                                // decrypt becomes null.
                                String decryptedThumb = Protector.getInstance().decrypt(thumb);
                                String decryptedOpath = Protector.getInstance().decrypt(opath);
                                AppUtil.logD(shuffleHelper.tag, "updatePhoto_shuffle: " + thumb);
                                AppUtil.logD(shuffleHelper.tag, "updatePhoto_shuffle: " + decryptedThumb);
                                ContentValues values = new ContentValues();
                                values.put("created", created);
                                values.put("thumb", Protector.getInstance().encrypt(decryptedThumb));
                                values.put("opath", Protector.getInstance().encrypt(decryptedOpath));
                                // Because the encryption gives the same output each time, the
                                // re-encrypted thumb equals the stored one, and every row with
                                // that thumb is moved to today.
                                shuffleHelper.getWritableDatabase().update("tb_photos", values, "thumb=?",
                                        new String[]{Protector.getInstance().encrypt(decryptedThumb)});
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    AppUtil.logE(shuffleHelper.tag,
                            new StringBuilder("shuffleDB ").append(e.getMessage()).toString());
                }
            }
        }
        return null;

    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onShuffleDataDone();
    }
}
