/*
 * Three-step loader for the favorites view. It shows a message first, then loads the playlists and
 * the favorites in the background step. Finally it dismisses the dialog, stores the library's
 * favorite playlist on the fragment and shows its songs.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.AlbumCallback;
import unnamed.Song;

class FavoriteDataListener implements AlbumCallback {
    FavoriteDataListener(FragmentFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public void onPreExecute() {
        favorite.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        favorite.mainActivity.library.loadPlaylists(favorite.mainActivity);
        favorite.mainActivity.library.loadFavorites(favorite.mainActivity);
    }

    @Override
    public void onPostExecute() {
        favorite.mainActivity.dismissLoadingDialog();
        favorite.playlist = favorite.mainActivity.library.getFavoritePlaylist();

        // With no favorite playlist the field is set to null and the song view is not updated.
        if (favorite.playlist != null) {
            ArrayList<Song> songList = favorite.playlist.getSongs();
            favorite.showFavorites(songList);
        }
    }

    final FragmentFavorite favorite;
}
