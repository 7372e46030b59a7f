/*
 * Turns a percentage from a ProgressCallback source into a position in the current track's
 * duration, and passes it to the player screen's sendSeek.
 */
package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.view.ProgressCallback;

class PlayerSeekListener implements ProgressCallback
{
    final NewMusicPlayerActivity activity;

    PlayerSeekListener(NewMusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(int progress)
    {
        // With no current track there is no duration to scale by, so the progress value is
        // dropped.
        if(activity.currentTrack != null) {
            // Progress is a percentage of the duration. For example, 25 on a duration of 200000
            // seeks to 50000.
            int seek = (int)(progress * activity.currentTrack.getDuration() / 100.0f);
            activity.sendSeek(seek);
        }
    }
}
