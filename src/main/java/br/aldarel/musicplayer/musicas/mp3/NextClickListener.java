/*
 * Handles the next button. If the player has no queue yet, it seeds one with all library songs,
 * then sends the NEXT action.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.Song;

class NextClickListener implements View.OnClickListener
{
    final NewMainActivity activity;

    NextClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if(PlayerManager.getInstance().getQueue() == null) {
            ArrayList<Song> songList = activity.library.getAllSongs();

            // With an empty or null library the queue stays null and NEXT is still sent.
            if(songList != null && songList.size() > 0) {
                // clone() gives a shallow copy, so changing the queue leaves the library list
                // unchanged.
                PlayerManager.getInstance().setQueue((ArrayList<Song>)songList.clone());
            }
        }

        activity.sendServiceAction(".action.NEXT");
    }
}
