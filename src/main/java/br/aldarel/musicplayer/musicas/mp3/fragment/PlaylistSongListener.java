/*
 * Handles taps on a song inside an open playlist. The menu button stores the song as selectedSong
 * before opening the song menu. A row tap queues the playlist's songs, records the song as
 * recently played and plays it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class PlaylistSongListener implements SongItemListener {

    PlaylistSongListener(FragmentPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        playlist.selectedSong = s;
        playlist.showSongMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the shown songs, so later edits to the playlist leave the queue
        // unchanged.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) playlist.songsAdapter.getItems().clone());
        playlist.activity.library.addRecentlyPlayed(playlist.activity, s);
        playlist.activity.playTrack(s, true, true);
    }

    final FragmentPlaylist playlist;
}
