// Stand-in for the five-stars rate dialog library (not served by the registries here), with the
// fields and the build call MainActivity uses. A rating is the review: it disables the dialog in
// its preferences and goes to the review listener with the stars given.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.widget.RatingBar;

public class FiveStarsDialog {
    public final Context context;
    /** Whether the rating is forced through the listeners. */
    public boolean b;
    /** The dialog's own preferences: "disabled" once rated, and the caller's counters. */
    public final SharedPreferences c;
    public String k;
    public String l;
    /** The dialog c() builds. */
    public AlertDialog m;
    /** Ratings up to this count as negative. */
    public int o;
    public NegativeReviewListener p;
    public ReviewListener q;
    public NeverRateAppListener r;
    public NotNowListener s;
    /** The stars' colour. */
    public int t;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.c = context.getSharedPreferences("five_stars", Context.MODE_PRIVATE);
    }

    /** Builds the dialog into m. */
    public void c() {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(t));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                c.edit().putBoolean("disabled", true).apply();
                if (q != null) {
                    q.a((int) rating);
                }
                m.dismiss();
            }
        });
        m = new AlertDialog.Builder(context)
                .setTitle(k)
                .setMessage(l)
                .setView(ratingBar)
                .setNegativeButton("Not now", null)
                .create();
    }
}
