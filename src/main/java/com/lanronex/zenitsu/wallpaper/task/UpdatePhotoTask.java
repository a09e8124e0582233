/*
 * Downloads photo listings page by page from a URL kept encrypted in a string resource, starting
 * at the page index stored in preferences. It turns each pin into a 640x thumbnail URL and a 1200x
 * full URL, which are stored encrypted in the photo table with a date. Pages are fetched until a
 * request fails or returns non-JSON, and the index is saved after each page so the next run
 * resumes there. When the task finishes, it notifies the shared DataFetchObservable and then the
 * listener, in that order, on the main thread.
 */
package com.lanronex.zenitsu.wallpaper.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.db.DBFactory;
import com.lanronex.zenitsu.wallpaper.db.DBHelper;
import com.lanronex.zenitsu.wallpaper.model.Photo;
import com.lanronex.zenitsu.wallpaper.observables.DataFetchObservable;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.util.AppUtil;
import com.lanronex.zenitsu.wallpaper.util.SharedPreferenceFactory;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhotoTask extends AsyncTask<Void, Void, Void> {
    public final String tag = UpdatePhotoTask.class.getSimpleName();
    public Context context;
    public Listener listener;

    public interface Listener {
        public void onPhotoUpdateDone();
    }

    public UpdatePhotoTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        try {
            SharedPreferences sharedPreferences = SharedPreferenceFactory.getInstance().preferences;
            // Page numbering starts at 1 when no index has been saved.
            int pin_index = sharedPreferences.getInt("pin_index", 1);
            JSONObject root = null;
            do {
                AppUtil.logI(tag, "index " + pin_index);
                String url = Protector.getInstance().decrypt(context.getString(R.string.update_url)) + pin_index + "/pins/";
                AppUtil.logD(tag, "url: " + url);
                // A null result from a network or parse failure is the only normal way out of the
                // loop.
                root = requestJson(url);
                if (root != null) {
                    // The expected response shape is data.pins[i].images["564x"].url; a missing
                    // key throws JSONException, which ends every remaining page.
                    JSONArray array = root.getJSONObject("data").getJSONArray("pins");
                    AppUtil.logI(tag, "pins size: " + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        String thumb = array.getJSONObject(i).getJSONObject("images").getJSONObject("564x").getString("url");
                        // replace changes every "564x" in the URL, so a URL with ".../564x/..."
                        // becomes ".../1200x/..." for opath and ".../640x/..." for thumb.
                        String opath = thumb.replace("564x", "1200x");
                        thumb = thumb.replace("564x", "640x");
                        String description = array.getJSONObject(i).getString("description");
                        // Fall back to today's date when the description is not a date
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // parse only needs a date at the start, so a description like
                            // "yyyy-MM-dd" followed by other text passes and is stored unchanged
                            // as created.
                            format.parse(description);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            description = format.format(new Date());
                        }
                        DBHelper dbHelper = DBFactory.getInstance().dbHelper;
                        if (dbHelper != null) {
                            ContentValues values = new ContentValues();
                            values.put("created", description);
                            values.put("thumb", Protector.getInstance().encrypt(thumb));
                            values.put("opath", Protector.getInstance().encrypt(opath));
                            AppUtil.logI(dbHelper.tag, "insertPhoto " + thumb);
                            // Conflict value 4 is CONFLICT_IGNORE, so a pin already stored under a
                            // table constraint is skipped rather than duplicated.
                            dbHelper.getWritableDatabase().insertWithOnConflict("tb_photos", null, values, 4);
                        }
                        AppUtil.logI(tag, thumb);
                    }
                }
                pin_index++;
                // The saved value is the page just requested. Example: start at 1, page 1 succeeds
                // and 1 is saved, page 2 fails and 2 is saved, so the next run retries page 2.
                SharedPreferenceFactory.getInstance().editor.putInt("pin_index", pin_index - 1).commit();
            } while (root != null);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        for (Photo photo : photos) {
            DBFactory.getInstance().insertPhoto(photo);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Created lazily here so observers registered before the first fetch, and those that come
        // later, share one instance.
        if(DataFetchObservable.instance == null) DataFetchObservable.instance = new DataFetchObservable();
        DataFetchObservable.instance.publishUpdate();
        listener.onPhotoUpdateDone();
    }

    public JSONObject requestJson(String url) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            // A response with an error status still returns an object if its body is JSON; only IO
            // failures and non-JSON bodies give null.
            JSONObject body = new JSONObject(response.body().string());
            return body;
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
