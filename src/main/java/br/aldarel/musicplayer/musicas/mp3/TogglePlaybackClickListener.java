/*
 * Sends the toggle-playback action through sendServiceAction; unlike next and previous, it does
 * not seed an empty queue first.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

class TogglePlaybackClickListener implements View.OnClickListener
{
    final NewMainActivity activity;

    TogglePlaybackClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.sendServiceAction(".action.TOGGLE_PLAYBACK");
    }
}
