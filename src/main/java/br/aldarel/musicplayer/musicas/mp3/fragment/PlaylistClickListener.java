/*
 * Click handler that calls showPlaylistDialog(false, null) on the playlist fragment, whatever view
 * was clicked.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {

    PlaylistClickListener(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        playlist.showPlaylistDialog(false, null);
    }

    final FragmentPlaylist playlist;
}
