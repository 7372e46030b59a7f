/*
 * Toggles the repeat preference, retints the repeat button from the newly stored value and sends
 * that value to the service as the REPEAT flag.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.PreferenceHelper;

class RepeatClickListener implements View.OnClickListener
{
    final NewMusicPlayerActivity activity;

    RepeatClickListener(NewMusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        boolean repeat = PreferenceHelper.isRepeatEnabled(activity);
        PreferenceHelper.setRepeatEnabled(activity, !repeat);
        // The last argument is the negated new state, so it is true when repeat has just been
        // turned off.
        activity.setViewDrawableTint(R.id.btn_repeat, activity.primaryColor,
                R.drawable.repeat_button, !PreferenceHelper.isRepeatEnabled(activity));
        activity.sendServiceFlag(".action.REPEAT", PreferenceHelper.isRepeatEnabled(activity));
    }
}
