/*
 * Splash screen that shows an animated logo for two seconds and then hands off to MainActivity.
 * During that time it schedules alarms and starts three background update tasks. onCreate sets the
 * layout, binds views and loads the logo, in that order, so imgLogo exists before Glide and the
 * animation use it. The delayed hand-off is posted on the activity's own handler, and onDestroy
 * clears that handler.
 */
package com.lanronex.zenitsu.wallpaper.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.alarm.AlarmUtil;
import com.lanronex.zenitsu.wallpaper.protect.Protector;
import com.lanronex.zenitsu.wallpaper.task.JsonUpdateTask;
import com.lanronex.zenitsu.wallpaper.task.ShuffleDBTask;
import com.lanronex.zenitsu.wallpaper.task.UpdatePhotoTask;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    public ImageView imgLogo;

    /**
     * Not read within this class.
     */
    public final String logTag = this.getClass().getSimpleName();

    /**
     * Created along with the activity on the main thread, so posted runnables run on the UI
     * thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide status bar (fullscreen)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_screen);

        //init reference view
        ButterKnife.bind(this);

        // Fails fast with NullPointerException if getInstance returns null, before any alarms or
        // tasks start.
        Objects.requireNonNull(Protector.getInstance());

        // Lazily creates the shared static AlarmUtil on first launch and reuses it on later
        // launches.
        if (AlarmUtil.instance == null) {
            AlarmUtil.instance = new AlarmUtil();
        }
        AlarmUtil.instance.scheduleAlarms(this);

        // The signature ties the cached logo to the app version, so an updated drawable is not
        // served from an older cache entry.
        Glide.with(this)
                .load(R.drawable.logo)
                .apply(new RequestOptions().signature(ApplicationVersionSignature.obtain(this)))
                .into(imgLogo);


        Animation imageAnimation = AnimationUtils.loadAnimation(this,
                R.anim.logo_animation);

        imgLogo.startAnimation(imageAnimation);

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the three tasks run in parallel instead
        // of queuing on AsyncTask's default serial executor. Their listeners are empty, so the
        // hand-off below does not wait for any of them.
        new JsonUpdateTask(this, new JsonUpdateTask.Listener() {
            @Override
            public void onDataUpdated() {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The application context is passed so the task does not hold on to this short-lived
        // activity.
        new UpdatePhotoTask(getApplicationContext(), new UpdatePhotoTask.Listener() {
            @Override
            public void onPhotoUpdateDone() {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        new ShuffleDBTask(getApplicationContext(), new ShuffleDBTask.Listener() {
            @Override
            public void onShuffleDataDone() {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Fires 2000 ms (2 s) after onCreate, whether or not the background tasks have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(intent);

                // Must come right after startActivity to replace the default transition with a
                // cross-fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // Removes the splash from the back stack, so Back from MainActivity does not
                // return here.
                finish();


            }
        }, 2000);

    }

    /**
     * Drops the pending hand-off, so MainActivity does not open after Back or twice after a
     * rotation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
