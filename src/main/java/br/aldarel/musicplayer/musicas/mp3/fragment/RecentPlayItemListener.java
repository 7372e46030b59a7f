/*
 * Handles taps in the recently played list. The menu button stores the song as selectedSong before
 * opening the song menu. A row tap queues a clone of the listed songs and plays the tapped one,
 * without adding it to recently played again.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class RecentPlayItemListener implements SongItemListener {

    RecentPlayItemListener(FragmentRecentPlayMusic music) {
        this.music = music;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        music.selectedSong = s;
        music.showSongMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        PlayerManager.getInstance().setQueue((ArrayList<Song>) music.adapter.getItems().clone());
        music.activity.playTrack(s, true, true);
    }

    final FragmentRecentPlayMusic music;
}
