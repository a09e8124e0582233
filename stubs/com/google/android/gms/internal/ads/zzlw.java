// Stand-in for Google Mobile Ads (not served by the registries here): an ad request built from
// a zzlx builder. A plain stand-in, no network.
package com.google.android.gms.internal.ads;

public class zzlw {
    public final zzlx builder;

    public zzlw(zzlx builder) {
        this.builder = builder;
    }
}
