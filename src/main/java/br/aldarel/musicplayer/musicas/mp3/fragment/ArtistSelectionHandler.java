/*
 * When an artist is picked, stores it as selectedArtist before showing that artist's tracks, which
 * the item listener later reads.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumItem;
import unnamed.AlbumListener;

class ArtistSelectionHandler implements AlbumListener {

    ArtistSelectionHandler(FragmentArtist artist) {
        this.artist = artist;
    }

    @Override
    public void onSelected(AlbumItem item) {
        artist.selectedArtist = item;
        artist.showArtistTracks(item);
    }

    final FragmentArtist artist;
}
