/*
 * Routes queue-row events to FragmentPlayerListSongs. A menu tap stores the song as selectedSong
 * before showing the popup, so menu actions act on it, and onSelected removes the song from the
 * queue.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import unnamed.SongItemListener;
import unnamed.Song;

class SongItemListenerAdapter implements SongItemListener {
    final FragmentPlayerListSongs fragment;

    SongItemListenerAdapter(FragmentPlayerListSongs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClicked(View v, Song song) {
        fragment.selectedSong = song;
        fragment.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song song) {
        fragment.activity.removeFromQueue(song);
    }
}
