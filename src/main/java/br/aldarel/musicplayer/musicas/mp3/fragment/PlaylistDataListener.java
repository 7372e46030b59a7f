/*
 * Three-step loader for the playlist view. It shows a message first, then loads the playlists and
 * favorites in the background step and reads the resulting list. It then dismisses the loading
 * dialog and passes that list to the fragment.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.AlbumCallback;
import unnamed.Playlist;

class PlaylistDataListener implements AlbumCallback {
    /**
     * This is set in doInBackground and read in onPostExecute, so it carries the list between the
     * two steps. It stays null until the background step has run.
     */
    private ArrayList<Playlist> playlists;

    PlaylistDataListener(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onPreExecute() {
        playlist.activity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        playlist.activity.library.loadPlaylists(playlist.activity);
        playlist.activity.library.loadFavorites(playlist.activity);

        playlists = playlist.activity.library.getPlaylists();
    }

    @Override
    public void onPostExecute() {
        playlist.activity.dismissLoadingDialog();
        playlist.setPlaylists(playlists);
    }

    final FragmentPlaylist playlist;
}
