package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.MusicLibrary;
import unnamed.Playlist;
import unnamed.PlaylistCallback;

/**
 * After a change to the playlist, the activity and the library get the same playlist, and then the
 * rows are redrawn if the adapter exists.
 */
class PlaylistSongAddListener implements PlaylistCallback {

    PlaylistSongAddListener(FragmentPlaylist playlist, Playlist p) {
        this.playlist = playlist;
        this.song = p;
    }

    @Override
    public void execute() {
        playlist.activity.onHomeItemRemoved(song);
        MusicLibrary.getInstance().updatePlaylist(playlist.activity, song);

        if (playlist.playlistAdapter != null) {
            playlist.playlistAdapter.notifyDataSetChanged();
        }
    }

    final Playlist song;

    final FragmentPlaylist playlist;
}
