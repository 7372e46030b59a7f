/*
 * Three-step loader for the artist view. It shows a message first and loads the artists into the
 * library in the background step. It then dismisses the loading dialog and shows the library's
 * artists.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumCallback;

class ArtistDataListener implements AlbumCallback {

    ArtistDataListener(FragmentArtist artist) {
        this.artist = artist;
    }

    @Override
    public void onPreExecute() {
        artist.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        artist.mainActivity.library.loadArtists(artist.mainActivity);
    }

    @Override
    public void onPostExecute() {
        artist.mainActivity.dismissLoadingDialog();

        artist.showArtists(artist.mainActivity.library.getArtists());
    }

    final FragmentArtist artist;
}
