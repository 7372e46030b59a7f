/*
 * Runs the given PlaylistCallback when the splash logo animation stops, and treats a cancelled
 * animation the same as one that ends normally; repeat and start events do nothing.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.animation.Animator;

import unnamed.PlaylistCallback;

class AnimationEndListener implements Animator.AnimatorListener
{
    final NewSplashActivity activity;
    /**
     * May be null, in which case a stopped animation triggers nothing.
     */
    final PlaylistCallback callback;

    AnimationEndListener(NewSplashActivity activity, PlaylistCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onAnimationCancel(Animator animation)
    {
        if(callback != null) {
            callback.execute();
        }
    }

    public void onAnimationEnd(Animator animation)
    {
        if(callback != null) {
            callback.execute();
        }
    }

    public void onAnimationRepeat(Animator animation)
    {
    }

    public void onAnimationStart(Animator animation)
    {
    }
}
