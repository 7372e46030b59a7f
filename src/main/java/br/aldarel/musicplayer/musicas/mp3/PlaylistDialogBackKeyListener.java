/*
 * Key listener for the playlist dialog that swallows the back key, so back never closes the
 * dialog.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PlaylistDialogBackKeyListener implements DialogInterface.OnKeyListener {
  final NewDBFragmentActivity activity;

  /**
   * Consumes the back key for both key-down and key-up, so back cannot close the dialog. Other
   * keys pass through.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode,
                       KeyEvent event) {
    // Returning false for other keys lets the dialog's default key handling run.
    return keyCode == KeyEvent.KEYCODE_BACK;
  }

  PlaylistDialogBackKeyListener(final NewDBFragmentActivity activity) {
    this.activity = activity;
  }
}
