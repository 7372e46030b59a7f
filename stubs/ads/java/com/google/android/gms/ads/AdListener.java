package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener. Never called, since no ad ever loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
