/*
 * List dialog handler that adds the song to the playlist at the tapped position, then clears the
 * activity's pending items.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.Song;

class PlaylistSelectClickListener implements DialogInterface.OnClickListener {
    final NewDBFragmentActivity activity;
    final Song                  song;
    final ArrayList<Playlist>   items;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row and is used directly as an index into the list captured at
        // construction, so the dialog's rows must follow that list's order.
        activity.library.addSongToPlaylist(activity, song, items.get(which), true, null);
        activity.items = null;
    }

    PlaylistSelectClickListener(final NewDBFragmentActivity activity, final Song song, final ArrayList<Playlist> items) {
        this.activity = activity;
        this.song = song;
        this.items = items;
    }
}
