/*
 * View click handler that saves the voted flag to the preferences, then loads an interstitial ad,
 * runs the activity's cleanup and finishes it.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.SharedPreferences;
import android.view.View;

class SaveAndExitClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final SharedPreferences     preferences;

    @Override
    public void onClick(View v) {
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(activity.votedKey, true);
        // The synchronous commit writes the flag before the activity starts closing.
        editor.commit();

        activity.loadInterstitialAd();
        activity.onFinishCleanup();
        activity.finish();
    }

    SaveAndExitClickListener(final NewDBFragmentActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }
}
