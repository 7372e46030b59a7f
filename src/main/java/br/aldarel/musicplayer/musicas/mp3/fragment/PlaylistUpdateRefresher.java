/*
 * Redraws the playlist list and the open playlist's songs, each only if its adapter exists. It
 * then sets the empty text's visibility from the selected playlist's song count. selectedPlaylist
 * must be set before this runs, because it is read without a null check.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlaylistCallback;
import unnamed.Song;

class PlaylistUpdateRefresher implements PlaylistCallback {

    PlaylistUpdateRefresher(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void execute() {
        if (playlist.playlistAdapter != null) {
            playlist.playlistAdapter.notifyDataSetChanged();
        }

        if (playlist.songsAdapter != null) {
            playlist.songsAdapter.notifyDataSetChanged();
        }

        ArrayList<Song> songList = playlist.selectedPlaylist.getSongs();

        // For example, 3 songs hides the empty text, while a null or empty list shows it.
        int visibility = (songList != null && songList.size() > 0) ? View.GONE : View.VISIBLE;
        playlist.emptyText.setVisibility(visibility);
    }

    final FragmentPlaylist playlist;
}
