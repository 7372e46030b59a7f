/*
 * Dialog button handler whose behaviour depends on the option set at construction: option 1 only
 * dismisses the dialog, while option 2 loads an interstitial ad, cleans up and finishes the
 * activity.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class ExitOptionDialogListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final int                   option;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any other option makes the click do nothing; the index of the pressed button is not
        // consulted.
        switch (option) {

            case 1: {
                dialog.dismiss();
            }
            break;

            case 2: {
                activity.loadInterstitialAd();
                activity.onFinishCleanup();
                activity.finish();
            }
            break;
        }
    }

    ExitOptionDialogListener(final NewDBFragmentActivity activity, final int option) {
        this.activity = activity;
        this.option = option;
    }
}
