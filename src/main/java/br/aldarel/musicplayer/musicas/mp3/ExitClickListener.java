/*
 * View click handler that exits: it asks the activity to load an interstitial ad, runs its
 * cleanup, then finishes it, in that order.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;

    @Override
    public void onClick(View v) {
        activity.loadInterstitialAd();
        activity.onFinishCleanup();
        activity.finish();
    }

    ExitClickListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }
}
