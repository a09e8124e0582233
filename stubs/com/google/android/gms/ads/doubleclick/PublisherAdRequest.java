// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an ad request, built by its
// Builder. A plain stand-in, no network.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
