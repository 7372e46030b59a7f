/*
 * Redraws the recently added list when run, and skips the redraw while its adapter is still null.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class RecentAddRefresher implements PlaylistCallback {

    RecentAddRefresher(FragmentRecentAddMusic music) {
        this.music = music;
    }

    @Override
    public void execute() {
        if (music.adapter != null) {
            music.adapter.notifyDataSetChanged();
        }
    }

    final FragmentRecentAddMusic music;
}
