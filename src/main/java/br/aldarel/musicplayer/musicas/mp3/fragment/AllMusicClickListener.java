/*
 * Click handler that calls the all-music fragment's playRandom, whatever view was clicked.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

class AllMusicClickListener implements View.OnClickListener {

    AllMusicClickListener(FragmentAllMusic music) {
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        music.playRandom();
    }

    final FragmentAllMusic music;
}
