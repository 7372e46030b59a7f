/*
 * Dialog button handler that records in the preferences that the user has voted, then opens the
 * app's store listing. It first tries a market URI built from the app's package name; if no
 * activity can handle that URI, it opens the same listing over HTTPS.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final SharedPreferences     preferences;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The flag is committed before any intent starts, so it stays stored even if opening the
        // store fails.
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(activity.votedKey, true);
        editor.commit();

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app: the same listing opens as a web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }
    }

    RateAppClickListener(final NewDBFragmentActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

}
