/*
 * View click handler that closes its dialog, stores true under the activity's voted key in the
 * given preferences, and confirms with a toast.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class DontShowAgainClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final Dialog                dialog;
    final SharedPreferences     preferences;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(activity.votedKey, true);
        // commit writes to storage synchronously, so the flag is saved before the toast is shown.
        editor.commit();
        activity.showToast(R.string.toast_vote_ok);
    }

    DontShowAgainClickListener(final NewDBFragmentActivity activity, final Dialog dialog, final SharedPreferences preferences) {
        this.activity = activity;
        this.dialog = dialog;
        this.preferences = preferences;
    }
}
