// Stand-in for Google Mobile Ads (not served by the registries here): the banner view of the
// layouts; a load request through b marks its ad loaded. A plain stand-in, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.zzma;

public class PublisherAdView extends View {
    public final zzma b = new zzma();

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
