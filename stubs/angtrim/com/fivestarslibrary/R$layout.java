// Stand-in (not served by the registries here): the log call that AdsManager reaches under this
// name, for a failed ad call.
package angtrim.com.fivestarslibrary;

import android.util.Log;

public final class R$layout {
    public static void W0(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
