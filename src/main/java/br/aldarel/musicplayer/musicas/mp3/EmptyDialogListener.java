/*
 * Dialog button handler with an empty click method, so its button gets no action beyond what the
 * dialog does itself.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {}

    EmptyDialogListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }
}
