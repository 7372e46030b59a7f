/*
 * Redraws the favorites list when run, and skips the redraw while the favorite adapter is still
 * null.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class FavoriteRefresher implements PlaylistCallback {

    FavoriteRefresher(FragmentFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public void execute() {
        if (favorite.favoriteAdapter != null) {
            favorite.favoriteAdapter.notifyDataSetChanged();
        }
    }


    final FragmentFavorite favorite;
}
