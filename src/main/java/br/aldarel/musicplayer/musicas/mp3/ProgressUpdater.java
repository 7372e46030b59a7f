package br.aldarel.musicplayer.musicas.mp3;

class ProgressUpdater implements Runnable
{
    final NewPlayLocalActivity activity;

    ProgressUpdater(NewPlayLocalActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(activity.mediaPlayer != null) {
            int currentPos = activity.mediaPlayer.getCurrentPosition();

            // Rescheduling stops once the position reaches the duration or mediaPlayer is null,
            // which ends the loop.
            if(currentPos < activity.mediaPlayer.getDuration()) {
                activity.resolveThemeColor(currentPos);
                activity.scheduleProgressUpdates();
            }
        }
    }
}
