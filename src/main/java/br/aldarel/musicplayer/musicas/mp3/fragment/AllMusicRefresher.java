/*
 * Redraws the all-music list when run, and skips the redraw while the music adapter is still null.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class AllMusicRefresher implements PlaylistCallback {

    AllMusicRefresher(FragmentAllMusic music) {
        this.music = music;
    }

    @Override
    public void execute() {
        if (music.musicAdapter != null) {
            music.musicAdapter.notifyDataSetChanged();
        }
    }

    final FragmentAllMusic music;
}
