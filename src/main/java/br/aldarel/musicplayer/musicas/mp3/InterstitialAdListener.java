/*
 * Shows the activity's interstitial ad as soon as it finishes loading, so no separate show call is
 * needed.
 */
package br.aldarel.musicplayer.musicas.mp3;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener
{
    final NewDBFragmentActivity activity;

    InterstitialAdListener(NewDBFragmentActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded()
    {
        super.onAdLoaded();
        activity.interstitialAd.show();
    }
}
