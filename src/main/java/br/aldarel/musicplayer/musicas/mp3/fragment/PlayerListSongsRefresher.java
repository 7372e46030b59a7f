/*
 * Redraws the player's song list when run, and skips the redraw while that adapter is still null.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class PlayerListSongsRefresher
        implements PlaylistCallback {

    PlayerListSongsRefresher(FragmentPlayerListSongs songs) {
        this.songs = songs;
    }

    @Override
    public void execute() {
        if(songs.adapter != null) {
            songs.adapter.notifyDataSetChanged();
        }
    }

    final FragmentPlayerListSongs songs;
}
