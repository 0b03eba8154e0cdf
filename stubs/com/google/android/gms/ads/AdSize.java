// Stand-in for Google's ads SDK, which is not rebuilt: the banner size that AdView takes.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
