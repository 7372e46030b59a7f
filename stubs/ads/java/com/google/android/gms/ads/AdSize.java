package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes (only the constants the app uses).
 */
public class AdSize {

    /**
     * No width or height, unlike the library's sizes.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
