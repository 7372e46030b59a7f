package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.Playlist;
import unnamed.PlaylistCallback;

class PlaylistCallbackAdapter implements PlaylistCallback {
    final HomeSongSelectListener home;

    PlaylistCallbackAdapter(HomeSongSelectListener home) {
        this.home = home;
    }

    /**
     * Expects the library's playlist list to be non-empty, with the new playlist as its last
     * element.
     */
    @Override
    public void execute() {
        ArrayList<Playlist> playlistSaved = home.home.activity.library.getPlaylists();
        home.home.addPlaylist(playlistSaved.get(playlistSaved.size() - 1));
    }
}
