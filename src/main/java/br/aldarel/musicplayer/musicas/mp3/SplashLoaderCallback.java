/*
 * Callback for the splash load task. doInBackground fills the activity's library with playlists,
 * recents, albums, artists, genres, folders, all songs and favorites, in that order. onPostExecute
 * hides the spinner and opens the main screen.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.AlbumCallback;

class SplashLoaderCallback implements AlbumCallback
{
    final NewSplashActivity activity;

    SplashLoaderCallback(NewSplashActivity activity) {
        this.activity = activity;
    }

    public void doInBackground()
    {
        activity.library.loadPlaylists(activity);
        activity.library.loadRecentlyPlayed(activity);
        activity.library.loadAlbums(activity);
        activity.library.loadArtists(activity);
        activity.library.loadGenres(activity);
        activity.library.loadFolders(activity);
        activity.library.loadAllSongs(activity);
        activity.library.loadFavorites(activity);
    }

    public void onPostExecute()
    {
        activity.progressBar.setVisibility(View.INVISIBLE);
        // openMainScreen also finishes the splash activity.
        activity.openMainScreen();
    }

    public void onPreExecute()
    {
    }
}
