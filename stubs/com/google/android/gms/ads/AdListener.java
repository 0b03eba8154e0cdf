// Stand-in for Google's ads SDK, which is not rebuilt: the callbacks of an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdClosed() {}
}
