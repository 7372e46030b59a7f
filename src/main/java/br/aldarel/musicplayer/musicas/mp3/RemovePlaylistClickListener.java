package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

import unnamed.Song;

/**
 * Opens the playlist creation dialog and adds the song once it completes.
 */
class RemovePlaylistClickListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final Song                  container;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.showSongEditDialog(false, null, new FirstPlaylistCallback(this));

        // Items are cleared right away, before that dialog returns.
        activity.items = null;
    }

    RemovePlaylistClickListener(final NewDBFragmentActivity activity, final Song container) {
        this.activity = activity;
        this.container = container;
    }
}
