/*
 * Toggles the shuffle preference, retints the shuffle button from the newly stored value and sends
 * that value to the service as the SHUFFLE flag.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.PreferenceHelper;

class ShuffleClickListener implements View.OnClickListener
{
    final NewMusicPlayerActivity activity;

    ShuffleClickListener(NewMusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        boolean shuffle = PreferenceHelper.isShuffleEnabled(activity);
        PreferenceHelper.setShuffleEnabled(activity, !shuffle);
        // The last argument is the negated new state, so it is true when shuffle has just been
        // turned off.
        activity.setViewDrawableTint(R.id.btn_shuffle, activity.primaryColor,
                R.drawable.ic_shuffle_1, !PreferenceHelper.isShuffleEnabled(activity));
        activity.sendServiceFlag(".action.SHUFFLE", PreferenceHelper.isShuffleEnabled(activity));
    }
}
