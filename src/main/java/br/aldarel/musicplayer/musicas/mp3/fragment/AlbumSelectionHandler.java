package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumEntry;
import unnamed.AlbumSelectListener;

/**
 * Stores the chosen album before its track list is built from it.
 */
class AlbumSelectionHandler implements AlbumSelectListener {

    AlbumSelectionHandler(FragmentAlbum album) {
        this.album = album;
    }

    @Override
    public void onSelected(AlbumEntry f) {
        album.selectedAlbum = f;
        album.setupList(f);
    }

    final FragmentAlbum album;
}
