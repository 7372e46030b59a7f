/*
 * Runs after the splash logo animation: it reveals the spinner and status text, then posts
 * DelayedStartRunnable on the activity's handler to start loading 2000 ms later.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.PlaylistCallback;

class SplashReadyCallback implements PlaylistCallback
{
    final NewSplashActivity activity;

    SplashReadyCallback(NewSplashActivity activity) {
        this.activity = activity;
    }

    public void execute()
    {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.statusView.setVisibility(View.VISIBLE);
        activity.handler.postDelayed(new DelayedStartRunnable(this), 2000L);
    }
}
