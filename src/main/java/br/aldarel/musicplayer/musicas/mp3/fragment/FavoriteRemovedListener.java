/*
 * PlaylistCallback bound to one FragmentFavorite. Each execute calls that fragment's refreshView
 * and nothing else.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

/**
 * Reloads the fragment's whole view instead of just redrawing the rows.
 */
class FavoriteRemovedListener implements PlaylistCallback {
    FavoriteRemovedListener(FragmentFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public void execute() {
        favorite.refreshView();
    }

    final FragmentFavorite favorite;
}
