// Stand-in for Google's ads SDK, which is not rebuilt: an empty banner view; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) { super(context); }

    /**
     * Repeat calls pass here, while the SDK throws IllegalStateException on a second call.
     */
    public void setAdSize(AdSize size) {}

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}
}
