/*
 * Seeds the photo table from a bundled update.json asset, but only when the asset's version number
 * is higher than the one stored in shared preferences. For each photo, it decrypts the thumb and
 * opath values with Protector, re-encrypts them with Protector's current settings, and inserts
 * them along with the created value. Once every row has been processed, the new version is stored,
 * so later runs skip the asset until its version goes up. The listener is told when the task ends,
 * whatever happened.
 */
package com.lanronex.zenitsu.wallpaper.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.db.DBHelper;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUpdateTask extends AsyncTask<Void, Void, Void> {
    public final String tag = JsonUpdateTask.class.getSimpleName();
    public Listener listener;
    public Context context;

    public interface Listener {
        void onDataUpdated();
    }

    public JsonUpdateTask(Context context, Listener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            JSONObject root = new JSONObject(loadJsonFromAsset());
            int version = root.getInt("version");
            SharedPreferences sharedPreferences = SharedPreferenceFactory.getInstance().preferences;
            // A stored value of 0 means no data yet, so any asset version of 1 or more is loaded
            // on first run.
            if (version > sharedPreferences.getInt("data_version", 0)) {
                JSONArray jsonArray = root.getJSONArray("photos");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String thumb = object.getString("thumb");
                    AppUtil.logD(tag, Protector.getInstance().decrypt(thumb));
                    DBFactory factory = DBFactory.getInstance();
                    // If decryption fails this is null, and encrypt(null) also returns null, so a
                    // null column value is inserted.
                    String thumbUrl = Protector.getInstance().decrypt(thumb);
                    String opath = Protector.getInstance().decrypt(object.getString("opath"));
                    String created = object.getString("created");
                    DBHelper dbHelper = factory.dbHelper;
                    if (dbHelper != null) {
                        ContentValues values = new ContentValues();
                        values.put("created", created);
                        values.put("thumb", Protector.getInstance().encrypt(thumbUrl));
                        values.put("opath", Protector.getInstance().encrypt(opath));
                        AppUtil.logI(dbHelper.tag, "insertPhoto " + opath);
                        // The conflict value 4 is SQLiteDatabase.CONFLICT_IGNORE, so a row that
                        // breaks a table constraint is skipped and the existing row stays.
                        dbHelper.getWritableDatabase().insertWithOnConflict("tb_photos", null, values, 4);
                    }
                }
                // Written only after the loop ends, so a JSONException partway through leaves the
                // old version and the whole asset is read again next run.
                SharedPreferenceFactory.getInstance().editor.putInt("data_version", version).commit();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs even when the version check skipped loading or parsing failed.
        listener.onDataUpdated();
    }

    public String loadJsonFromAsset() {
        AppUtil.logD(tag, "loadDataFromAsset");
        String json = null;
        try {

            InputStream is = context.getAssets().open("update.json");

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A null return reaches new JSONObject in doInBackground as its input.
            return null;
        }
        return json;

    }
}
