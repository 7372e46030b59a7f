/*
 * Moves the local media player to a slider position given as a percent of the track.
 */
package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.view.ProgressCallback;

class LocalSeekListener implements ProgressCallback
{
    final NewPlayLocalActivity activity;

    LocalSeekListener(NewPlayLocalActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(int progress)
    {
        if(activity.mp != null) {
            // With a 240000 ms duration, progress 50 seeks to 120000 ms.
            int seek = (int)(activity.mp.getDuration() * progress / 100.0f);
            activity.mp.seekTo(seek);
        }
    }
}
