/*
 * View click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final NewDBFragmentActivity activity;
    final Dialog                dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    DismissDialogClickListener(final NewDBFragmentActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
