/*
 * Callback run when the playlist dialog finishes. It reloads the FragmentPlaylist's list, and when
 * no playlist was given it adds the list's last entry to the home items through the activity.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.Playlist;
import unnamed.PlaylistCallback;

class PlaylistSavedListener implements PlaylistCallback {

    PlaylistSavedListener(FragmentPlaylist playlist, Playlist p) {
        this.playlist = playlist;
        this.editedPlaylist = p;
    }

    @Override
    public void execute() {
        // Refreshes first, so the last entry picked below comes from the updated list.
        playlist.refresh();

        // When a playlist was given, only the refresh happens and the home items are left alone.
        if (editedPlaylist == null) {
            //no playlist given - show the last one in the list
            playlist.activity.onHomeItemAdded(playlist.playlists.get(playlist.playlists.size() - 1));
        }
    }

    final Playlist editedPlaylist;

    final FragmentPlaylist playlist;
}
