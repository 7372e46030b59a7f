/*
 * Redraws the album's track list when run, and does nothing if the track adapter has not been
 * created yet.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class AlbumRefresher implements PlaylistCallback {

    AlbumRefresher(FragmentAlbum album) {
        this.album = album;
    }

    @Override
    public void execute() {
        if (album.trackAdapter != null) {
            album.trackAdapter.notifyDataSetChanged();
        }
    }

    final FragmentAlbum album;
}
