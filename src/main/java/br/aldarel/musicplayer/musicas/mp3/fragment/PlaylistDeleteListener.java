/*
 * Callback bound to one FragmentPlaylist and one Playlist. Execute removes that playlist from the
 * home items through the activity, deletes it through the MusicLibrary singleton and redraws the
 * fragment's list.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.MusicLibrary;
import unnamed.Playlist;
import unnamed.PlaylistCallback;

/**
 * After a change to the playlist, the activity and the library get the same playlist, and then the
 * rows are redrawn if the adapter exists.
 */
class PlaylistDeleteListener implements PlaylistCallback {

    PlaylistDeleteListener(FragmentPlaylist playlist, Playlist p) {
        this.playlist = playlist;
        this.deletedPlaylist = p;
    }

    @Override
    public void execute() {
        playlist.activity.onHomeItemRemoved(deletedPlaylist);
        MusicLibrary.getInstance().deletePlaylist(playlist.activity, deletedPlaylist);

        // When the adapter is null, only the data changes and no redraw is asked for.
        if (playlist.playlistAdapter != null) {
            playlist.playlistAdapter.notifyDataSetChanged();
        }
    }

    final Playlist deletedPlaylist;

    final FragmentPlaylist playlist;
}
