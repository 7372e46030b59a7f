/*
 * Dialog button handler that starts playlist creation for one song. It opens the activity's
 * playlist dialog with a FirstPlaylistCallback built from this listener.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

import unnamed.Song;

/**
 * Opens the playlist creation dialog and adds the song once it completes.
 */
class FirstPlaylistClickListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final Song                  song;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The callback is given this whole listener, so the song and activity stay reachable from
        // it after onClick returns.
        activity.showPlaylistDialog(false, null, new FirstPlaylistCallback(this));

        // Items are cleared right away, before that dialog returns.
        activity.items = null;
    }

    FirstPlaylistClickListener(final NewDBFragmentActivity activity, final Song song) {
        this.activity = activity;
        this.song = song;
    }
}
