/*
 * Passes a category picked on the home screen, an Album, to the activity's onNavItemClicked.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.Album;
import unnamed.CategoryListener;

class HomeListener implements CategoryListener {
    HomeListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onSelected(Album item) {
        home.activity.onNavItemClicked(item);
    }

    final FragmentHome home;
}
