// Stand-in for Google's ads SDK, which is not rebuilt: an interstitial ad that never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}

    public boolean isLoaded() { return false; }

    public void show() {}

    /**
     * The listener is dropped, so neither callback ever fires, while the SDK calls them as the ad
     * loads and closes.
     */
    public void setAdListener(AdListener listener) {}
}
