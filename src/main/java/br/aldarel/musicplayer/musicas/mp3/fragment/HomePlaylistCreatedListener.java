/*
 * Callback given to the home screen's playlist dialog. When run, it takes the library's last
 * playlist and adds it to the home fragment, reaching both through the HomePlaylistSelectListener
 * that created it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.PlaylistCallback;

class HomePlaylistCreatedListener implements PlaylistCallback {
    final HomePlaylistSelectListener listener;

    HomePlaylistCreatedListener(HomePlaylistSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Expects the library's playlist list to be non-empty, with the new playlist as its last
     * element.
     */
    @Override
    public void execute() {
        ArrayList<Playlist> playlistSaved = listener.home.activity.library.getPlaylists();
        // With an empty list the index is -1 and get throws.
        listener.home.addPlaylist(playlistSaved.get(playlistSaved.size() - 1));
    }
}
