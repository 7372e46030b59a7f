/*
 * Callback that adds the parent listener's song to the library's first playlist, fetching the
 * playlist list again on each run.
 */
package br.aldarel.musicplayer.musicas.mp3;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.PlaylistCallback;

class FirstPlaylistCallback implements PlaylistCallback {
    final FirstPlaylistClickListener parent;

    @Override
    public void execute() {
        ArrayList<Playlist> list = parent.activity.library.getPlaylists();
        // get(0) throws on an empty list, so this must run only after at least one playlist
        // exists.
        parent.activity.library.addSongToPlaylist(parent.activity, parent.song, list.get(0), true, null);
    }

    FirstPlaylistCallback(final FirstPlaylistClickListener parent) {
        this.parent = parent;
    }
}
