/*
 * Redraws the recently played list when run, and skips the redraw while its adapter is still null.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class RecentPlayRefresher implements PlaylistCallback {

    RecentPlayRefresher(FragmentRecentPlayMusic music) {
        this.music = music;
    }

    @Override
    public void execute() {
        if (music.adapter != null) {
            music.adapter.notifyDataSetChanged();
        }
    }

    final FragmentRecentPlayMusic music;
}
