/*
 * Handles taps on a track row in the album view. The menu button stores the song as selectedTrack
 * before opening the popup. A row tap queues the shown tracks, records the song as recently played
 * and plays it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class AlbumItemListener implements SongItemListener {

    AlbumItemListener(FragmentAlbum album) {
        this.album = album;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        album.selectedTrack = s;
        album.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the adapter's list, so later changes to that list leave the
        // player's queue as it was.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) album.trackAdapter.getItems().clone());
        album.mainActivity.library.addRecentlyPlayed(album.mainActivity, s);
        album.mainActivity.playTrack(s, true, true);
    }

    final FragmentAlbum album;
}
