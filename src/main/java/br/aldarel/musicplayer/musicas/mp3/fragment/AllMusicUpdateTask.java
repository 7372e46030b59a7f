/*
 * Runnable that hides the all-music empty view, then shows the song list it was built with. The
 * raw-typed list is passed through unchanged.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

class AllMusicUpdateTask implements Runnable {

    AllMusicUpdateTask(FragmentAllMusic music, ArrayList songs) {
        this.music = music;
        this.songs = songs;
    }

    @Override
    public void run() {
        music.emptyView.setVisibility(View.GONE);
        music.showMusics(songs);
    }

    final FragmentAllMusic music;

    final ArrayList songs;
}
