/*
 * Dialog button handler that drops the activity's pending items by setting that shared field to
 * null, whichever button was pressed.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class ClearPendingDialogCancelListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.items = null;
    }

    ClearPendingDialogCancelListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }
}
