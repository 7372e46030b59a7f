/*
 * Turns an equalizer band slider move into a new band level, saves all levels and switches the
 * preset spinner to its last entry.
 */
package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.view.ProgressCallback;

class BandLevelListener implements ProgressCallback
{
    final NewEqualizerActivity activity;
    final short band;

    BandLevelListener(NewEqualizerActivity activity, short band) {
        this.activity = activity;
        this.band = band;
    }

    public void onProgressChanged(int progress)
    {
        // Slider value 0 stands for minBandLevel, so with a minimum of -1500, progress 1500 gives
        // level 0.
        activity.equalizer.setBandLevel(band, (short)(activity.minBandLevel + progress));
        activity.saveBandLevels();
        activity.mSpinner.setSelection(activity.presetNames.length - 1);
    }
}
