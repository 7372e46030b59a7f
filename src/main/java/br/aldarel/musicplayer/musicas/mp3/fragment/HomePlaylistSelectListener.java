/*
 * Handles picks from the home screen's playlist list. The create entry hands a
 * HomePlaylistCreatedListener to the dialog; that listener later uses this object's home field.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.HtmlItemListener;
import unnamed.Playlist;

class HomePlaylistSelectListener implements HtmlItemListener {

    HomePlaylistSelectListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onSelected(Playlist p) {
        // The create item opens the playlist dialog; any other item opens its playlist by id.
        if (p.isCreateItem()) {
            home.activity.showPlaylistDialog(false, null, new HomePlaylistCreatedListener(this));
        } else {
            home.activity.openPlaylist(p.getId());
        }
    }

    /**
     * Package-visible so HomePlaylistCreatedListener can reach the fragment and its activity.
     */
    final FragmentHome home;
}
