/*
 * Dialog button handler that opens the activity's prompt for the option fixed at construction,
 * then dismisses this dialog.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class SelectOptionDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final int                   option;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (option) {

            case 1: {
                activity.showPrompt(1);
            }
            break;

            case 2: {
                activity.showPrompt(2);
            }
            break;

        }
        // Dismiss runs for every option, including values other than 1 and 2 that open no prompt.
        dialog.dismiss();
    }

    SelectOptionDialogListener(final NewDBFragmentActivity activity, final int option) {
        this.activity = activity;
        this.option = option;
    }
}
