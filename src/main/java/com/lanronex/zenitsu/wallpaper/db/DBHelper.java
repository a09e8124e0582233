/*
 * Opens the app's data.db through SQLiteOpenHelper at schema version 1. onCreate and onUpgrade are
 * empty, so the tables come only from a prebuilt data.db in the assets. createDatabase checks
 * whether the database file exists. If it does not, it lets the helper create an empty file,
 * closes it, then overwrites it by copying the asset in 1 KB chunks.
 */
package com.lanronex.zenitsu.wallpaper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanronex.zenitsu.wallpaper.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

    public final String tag = DBHelper.class.getName();
    public Context context;

    public DBHelper(Context context) {
        super(context, "data.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createDatabase() throws IOException {
        AppUtil.logD(tag, "createdatabase");
        boolean dbExist = false;

        try {
            String myPath = context.getDatabasePath("data.db").getPath();
            File dbFile = new File(myPath);
            // Only the file's presence is checked, so an existing file of any content is kept and
            // never recopied.
            dbExist = dbFile.exists();
        } catch (SQLiteException e) {
            AppUtil.logE(tag, "Database doesn't exist");
        }


        if (!dbExist) {
            // Opening creates the databases directory and an empty file, so the FileOutputStream
            // below has a folder to write into. Closing releases the handle before the file is
            // overwritten.
            getReadableDatabase();
            close();
            // An IOException from the copy is swallowed, leaving the empty file that
            // getReadableDatabase created.
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {

            }
        }
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream dbInput = context.getAssets().open("data.db");
        String outFileName = context.getDatabasePath("data.db").getPath();
        OutputStream dbOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = dbInput.read(buffer)) > 0) {
            dbOutput.write(buffer, 0, length);
        }

        //Close the streams
        dbOutput.flush();
        dbOutput.close();
        dbInput.close();
    }
}
