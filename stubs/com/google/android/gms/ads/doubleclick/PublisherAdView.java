// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the banner view of the
// layouts; a load request marks its ad loaded. A plain stand-in, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {
    public boolean loaded;

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
        loaded = true;
    }
}
