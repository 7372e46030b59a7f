/*
 * Redraws the open playlist's song list when run, and does nothing if the songs adapter has not
 * been created yet.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class PlaylistRefresher implements PlaylistCallback {


    PlaylistRefresher(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void execute() {
        if (playlist.songsAdapter != null) {
            playlist.songsAdapter.notifyDataSetChanged();
        }
    }

    final FragmentPlaylist playlist;
}
