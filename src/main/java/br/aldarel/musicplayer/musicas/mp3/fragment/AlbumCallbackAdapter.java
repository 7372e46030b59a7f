/*
 * Drives one album load for a FragmentAlbum: onPreExecute shows an info message, doInBackground
 * fills the shared library with albums, and onPostExecute dismisses the loading dialog and shows
 * the library's albums.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumCallback;

/**
 * Forwards album callbacks to the FragmentAlbum held in album.
 */
class AlbumCallbackAdapter implements AlbumCallback {
    final FragmentAlbum album;

    AlbumCallbackAdapter(FragmentAlbum album) {
        this.album = album;
    }

    @Override
    public void onPreExecute() {
        album.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        album.mainActivity.library.loadAlbums(album.mainActivity);
    }

    @Override
    public void onPostExecute() {
        album.mainActivity.dismissLoadingDialog();
        album.showAlbums(album.mainActivity.library.getAlbums());
    }
}
