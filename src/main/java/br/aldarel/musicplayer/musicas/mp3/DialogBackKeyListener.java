/*
 * Key listener for a dialog that returns true for the back key, marking it handled so the platform
 * does not act on it, and false for every other key.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final NewDBFragmentActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    DialogBackKeyListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }
}
