/*
 * Dialog button handler that forwards an option, fixed when the listener is built, to the
 * activity's rate prompt; the index of the pressed button is ignored.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class ApplyOptionDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final int                   option;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only options 1 and 2 reach showRatePrompt; any other value makes the click do nothing.
        switch (option) {

            case 1: {
                activity.showRatePrompt(1);
            }
            break;

            case 2: {
                activity.showRatePrompt(2);
            }
            break;

        }
    }

    ApplyOptionDialogListener(final NewDBFragmentActivity activity, final int option) {
        this.activity = activity;
        this.option = option;
    }
}
