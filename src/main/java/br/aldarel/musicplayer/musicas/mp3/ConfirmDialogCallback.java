/*
 * Lets a caller attach extra work to a material dialog's two buttons, with the activity passed in
 * alongside the two callbacks.
 */
package br.aldarel.musicplayer.musicas.mp3;

import com.dialog.materialdialogs.MaterialDialog;

import unnamed.PlaylistCallback;

/**
 * Runs optional callbacks after the superclass versions of onPositive and onNegative.
 */
class ConfirmDialogCallback extends com.dialog.materialdialogs.DialogCallback {

    final PlaylistCallback onPositive;
    final PlaylistCallback onNegative;
    final NewDBFragmentActivity activity;

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // A null callback leaves that button with only the superclass behaviour; the same holds
        // for the negative button below.
        if (onPositive != null) onPositive.execute();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        if (onNegative != null) onNegative.execute();
    }

    ConfirmDialogCallback(final NewDBFragmentActivity activity, final PlaylistCallback onPositive, final PlaylistCallback onNegative) {
        this.activity = activity;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
    }
}
