/*
 * Dialog button handler with an empty click method, so pressing its button adds no action of its
 * own.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {}

  final NewDBFragmentActivity activity;

  NoOpDialogClickListener(final NewDBFragmentActivity activity) {
    this.activity = activity;
  }
}
