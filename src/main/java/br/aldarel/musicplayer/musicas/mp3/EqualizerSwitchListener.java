/*
 * Stores the equalizer switch state in preferences, then calls updateEnabledState, so the new
 * value is saved before the activity reacts to it.
 */
package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.view.SwitchCallback;

import unnamed.PreferenceHelper;

class EqualizerSwitchListener implements SwitchCallback
{
    final NewEqualizerActivity activity;

    EqualizerSwitchListener(NewEqualizerActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(boolean isChecked)
    {
        PreferenceHelper.setEqualizerEnabled(activity, isChecked);
        activity.updateEnabledState();
    }
}
