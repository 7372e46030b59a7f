/*
 * Dialog button handler that clears the activity's pending items by setting the shared field to
 * null on any button press.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class ClearPendingDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.items = null;
    }

    ClearPendingDialogListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }
}
