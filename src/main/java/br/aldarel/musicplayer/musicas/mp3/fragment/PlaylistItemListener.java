/*
 * Both callbacks first store the playlist as selectedPlaylist, so the menu or song view that
 * follows acts on it. The menu button opens the playlist menu, and a row tap shows the playlist's
 * songs.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import unnamed.PlaylistListener;
import unnamed.Playlist;

class PlaylistItemListener implements PlaylistListener {

    PlaylistItemListener(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onMenuClicked(View v, Playlist p) {
        playlist.selectedPlaylist = p;
        playlist.showPlaylistMenu(v);
    }


    @Override
    public void onSelected(Playlist p) {
        playlist.selectedPlaylist = p;
        playlist.showPlaylistSongs(p);
    }


    final FragmentPlaylist playlist;
}
