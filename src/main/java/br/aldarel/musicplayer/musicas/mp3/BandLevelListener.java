package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.view.ProgressCallback;

class BandLevelListener implements ProgressCallback
{
    final NewEqualizerActivity activity;
    final short level;

    BandLevelListener(NewEqualizerActivity activity, short level) {
        this.activity = activity;
        this.level = level;
    }

    public void onProgressChanged(int progress)
    {
        // Slider progress is an offset from minBandLevel. For example, min -1500 with progress 900
        // sets the band to -600.
        activity.equalizer.setBandLevel(level, (short)(activity.minBandLevel + progress));
        activity.saveBandLevels();
        // Any manual change selects the last spinner entry, which maps to no equalizer preset.
        activity.mSpinner.setSelection(activity.presetNames.length - 1);
    }
}
