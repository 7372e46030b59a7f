/*
 * One tick of the local player's progress loop: it updates the display and reschedules itself
 * until the position reaches the duration or the player is gone.
 */
package br.aldarel.musicplayer.musicas.mp3;

class ProgressUpdater implements Runnable
{
    final NewPlayLocalActivity activity;

    ProgressUpdater(NewPlayLocalActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(activity.mp != null) {
            int currentPos = activity.mp.getCurrentPosition();

            if(currentPos < activity.mp.getDuration()) {
                activity.updateProgress(currentPos);
                activity.scheduleProgressUpdates();
            }
        }
    }
}
