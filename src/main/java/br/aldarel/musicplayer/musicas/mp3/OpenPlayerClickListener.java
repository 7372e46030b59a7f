/*
 * Connects a view's click to the main activity given at construction. It keeps no other state.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

class OpenPlayerClickListener implements View.OnClickListener
{
    final NewMainActivity activity;

    OpenPlayerClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Any click on the attached view calls openPlayer on the activity.
        activity.openPlayer();
    }
}
