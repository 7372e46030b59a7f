package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import unnamed.SongItemListener;
import unnamed.Song;

class SongItemListenerAdapter implements SongItemListener {
    final FragmentPlayerListSongs activity;

    SongItemListenerAdapter(FragmentPlayerListSongs activity) {
        this.activity = activity;
    }

    /**
     * Selection is set before the menu opens, because menu actions read selectedSong.
     */
    @Override
    public void onMenuClicked(View v, Song song) {
        activity.selectedSong = song;
        activity.showPopupMenu(v);
    }

    /**
     * A long press removes the song from the queue at once, with no menu.
     */
    @Override
    public void onSelected(Song song) {
        activity.activity.removeFromQueue(song);
    }
}
