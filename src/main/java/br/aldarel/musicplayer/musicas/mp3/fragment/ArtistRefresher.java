/*
 * Redraws the artist's track list when run, and does nothing if the track adapter has not been
 * created yet.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class ArtistRefresher implements PlaylistCallback {

    ArtistRefresher(FragmentArtist artist) {
        this.artist = artist;
    }

    @Override
    public void execute() {
        if (artist.trackAdapter != null) {
            artist.trackAdapter.notifyDataSetChanged();
        }
    }

    final FragmentArtist artist;
}
