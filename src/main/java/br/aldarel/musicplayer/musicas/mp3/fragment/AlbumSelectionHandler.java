/*
 * When an album is picked, stores it as the fragment's current album before showing that album's
 * tracks.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumItem;
import unnamed.AlbumListener;

class AlbumSelectionHandler implements AlbumListener {

    AlbumSelectionHandler(FragmentAlbum album) {
        this.album = album;
    }

    @Override
    public void onSelected(AlbumItem item) {
        album.album = item;
        album.showAlbumTracks(item);
    }

    final FragmentAlbum album;
}
