/*
 * Stores and reads photo records in the tb_photos table through a singleton whose dbHelper must be
 * assigned before use. While dbHelper is null, insertPhoto returns -1 and getPhotoList returns an
 * empty list. Thumbnail and full URLs go through Protector's encrypt on the way in and decrypt on
 * the way out. The created date is stored as given, and reads return rows sorted on created in
 * descending order, newest first.
 */
package com.lanronex.zenitsu.wallpaper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.util.ArrayList;

public class DBFactory {

    public static DBFactory instance;
    /**
     * Set from outside this class. Each method reads it once into a local, so it sees one
     * consistent helper for the whole call.
     */
    public DBHelper dbHelper;

    public static synchronized DBFactory getInstance() {
        if (instance == null) {
            instance = new DBFactory();
        }

        return instance;
    }


    public long insertPhoto(Photo photo) {
        DBHelper helper = dbHelper;
        if (helper != null) {
            ContentValues values = new ContentValues();
            values.put("created", photo.date);
            values.put("thumb", Protector.getInstance().encrypt(photo.thumbUrl));
            values.put("opath", Protector.getInstance().encrypt(photo.url));

            AppUtil.logI(helper.tag, "insertPhoto " + photo.thumbUrl);
            // CONFLICT_IGNORE makes a row rejected by a table constraint return -1 instead of
            // throwing, leaving the existing row as it was.
            return helper.getWritableDatabase().insertWithOnConflict("tb_photos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            return -1;
        }
    }

    public ArrayList<Photo> getPhotoList() {
        DBHelper helper = dbHelper;
        if (helper != null) {
            ArrayList<Photo> photoList;
            // Reads hold the helper's monitor, so two getPhotoList calls never walk the table at
            // the same time.
            synchronized (helper) {
                photoList = new ArrayList<>();
                SQLiteDatabase db = helper.getReadableDatabase();

                try {
                    Cursor cursor = db.query("tb_photos", null, null, null, null, null, "created DESC", null);

                    if (cursor != null) {

                        if (cursor.getCount() > 0) {

                            if (cursor.moveToFirst()) {
                                do {
                                    String created = cursor.getString(cursor.getColumnIndex("created"));
                                    String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
                                    String opath = cursor.getString(cursor.getColumnIndex("opath"));
                                    Photo photo = new Photo();
                                    photo.date = created;
                                    // Both URLs are decrypted per row with the same shared
                                    // Protector that encrypted them in insertPhoto.
                                    photo.thumbUrl = Protector.getInstance().decrypt(thumb);
                                    photo.url = Protector.getInstance().decrypt(opath);
                                    photoList.add(photo);
                                } while (cursor.moveToNext());
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    AppUtil.logE(helper.tag, "getPhotoList " + e.getMessage());
                }
            }
            return photoList;
        } else {
            return new ArrayList<>();
        }
    }


}
