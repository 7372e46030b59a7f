/*
 * Handles taps on a favorites row. The menu button stores the song as selectedTrack before opening
 * the popup. A row tap queues the listed favorites, records the song as recently played and plays
 * it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class FavoriteItemListener implements SongItemListener {

    FavoriteItemListener(FragmentFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        favorite.selectedTrack = s;
        favorite.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the favorites list, so later removals from favorites leave the
        // queue as it was.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) favorite.favoriteAdapter.getItems().clone());
        favorite.mainActivity.library.addRecentlyPlayed(favorite.mainActivity, s);
        favorite.mainActivity.playTrack(s, true, true);
    }


    final FragmentFavorite favorite;
}
