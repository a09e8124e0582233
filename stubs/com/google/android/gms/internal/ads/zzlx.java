// Stand-in for Google Mobile Ads (not served by the registries here): the ad request builder.
// A plain stand-in, no network.
package com.google.android.gms.internal.ads;

public class zzlx {
}
