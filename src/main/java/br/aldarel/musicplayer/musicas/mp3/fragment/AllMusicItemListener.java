/*
 * Handles taps on a row of the all-music list. The menu button stores the song as selectedTrack
 * before opening the popup. A row tap queues the listed songs, records the song as recently played
 * and plays it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class AllMusicItemListener implements SongItemListener {

    AllMusicItemListener(FragmentAllMusic mMusic) {
        this.music = mMusic;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        music.selectedTrack = s;
        music.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the adapter's list, so later edits to the list, such as a
        // deletion, leave the queue as it was.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) music.musicAdapter.getItems().clone());
        music.mainActivity.library.addRecentlyPlayed(music.mainActivity, s);
        music.mainActivity.playTrack(s, true, true);
    }

    final FragmentAllMusic music;
}
