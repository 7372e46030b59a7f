/*
 * Handles taps on an artist's track rows. The menu button stores the song as selectedTrack before
 * opening the popup. A row tap queues the shown tracks, records the song as recently played and
 * plays it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class ArtistItemListener implements SongItemListener {

    ArtistItemListener(FragmentArtist artist) {
        this.artist = artist;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        artist.selectedTrack = s;
        artist.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the artist's track list, so it stays fixed if that list changes
        // later.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) artist.trackAdapter.getItems().clone());
        artist.mainActivity.library.addRecentlyPlayed(artist.mainActivity, s);
        artist.mainActivity.playTrack(s, true, true);
    }

    final FragmentArtist artist;
}
