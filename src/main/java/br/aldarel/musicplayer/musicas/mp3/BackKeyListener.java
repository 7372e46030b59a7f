package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Consumes the back key so it does not close the dialog.
class BackKeyListener implements DialogInterface.OnKeyListener
{
    final NewDBFragmentActivity activity;

    BackKeyListener(NewDBFragmentActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning true marks the key as handled. Any other key falls through to the dialog's
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
