/*
 * Posted by SplashReadyCallback after a delay; run() starts the splash activity's library load
 * task.
 */
package br.aldarel.musicplayer.musicas.mp3;

class DelayedStartRunnable implements Runnable
{
    final SplashReadyCallback splashListener;

    DelayedStartRunnable(SplashReadyCallback splashListener) {
        this.splashListener = splashListener;
    }

    public void run() {
        splashListener.activity.startLoadTask();
    }
}
