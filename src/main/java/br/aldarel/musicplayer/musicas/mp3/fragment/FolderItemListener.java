/*
 * Handles taps on a folder's track rows. The menu button stores the song as selectedTrack before
 * opening the popup. A row tap queues the shown tracks, records the song as recently played and
 * plays it.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.SongItemListener;

class FolderItemListener implements SongItemListener {
    FolderItemListener(FragmentFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onMenuClicked(View v, Song s) {
        folder.selectedTrack = s;
        folder.showPopupMenu(v);
    }

    @Override
    public void onSelected(Song s) {
        // The queue is a clone of the folder's track list, so it stays fixed if that list changes
        // later.
        PlayerManager.getInstance().setQueue((ArrayList<Song>) folder.trackAdapter.getItems().clone());
        folder.mainActivity.library.addRecentlyPlayed(folder.mainActivity, s);
        folder.mainActivity.playTrack(s, true, true);
    }

    final FragmentFolder folder;
}
