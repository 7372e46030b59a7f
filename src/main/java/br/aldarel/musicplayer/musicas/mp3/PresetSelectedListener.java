/*
 * Applies an equalizer preset chosen in the spinner. The position is saved as a string in
 * preferences, the equalizer is set from that preset or from the saved levels, and then every band
 * slider moves to match the result.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;
import android.widget.AdapterView;


import unnamed.PreferenceHelper;

class PresetSelectedListener implements AdapterView.OnItemSelectedListener
{
    final NewEqualizerActivity activity;

    PresetSelectedListener(NewEqualizerActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Saved before the equalizer changes, so the stored index follows the choice even if
        // applying it fails.
        PreferenceHelper.savePresetIndex(activity, String.valueOf(position));

        // Every entry but the last applies the equalizer preset with the same index. The last
        // entry calls applySavedLevels instead.
        if(position < activity.presetNames.length - 1) {
            activity.equalizer.usePreset((short)position);
        } else {
            activity.applySavedLevels();
        }

        // Sliders are 0-based, so each band level is shifted by minBandLevel: level 0 with a
        // minimum of -1500 sets the slider to 1500.
        for(short band = 0; band < activity.bandCount; band++) {
            activity.bandSliders.get(band).setValue(activity.equalizer.getBandLevel(band) -
                    activity.minBandLevel);
        }

    }

    public void onNothingSelected(AdapterView<?> parent) {}
}
