/*
 * Rotation that can begin partway through and hold still while the player fragment is paused. On
 * the first frame, the start time is set back by offset milliseconds. While paused, the elapsed
 * time is captured once in pausedPosition, and each frame moves the start so that elapsed time
 * stays the same.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class SpinningAnimation extends RotateAnimation {

    SpinningAnimation(FragmentPlayerListenMusic music,
                      float fromDegrees, float toDegrees,
                      int pivotXType, float pivotXValue,
                      int pivotYType, float pivotYValue, int offset) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);

        this.music = music;
        this.offset = offset;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // For example, an offset of 2000 with a first frame at 10000 gives a start of 8000, so the
        // rotation begins 2 seconds in.
        if (!started) {
            started = true;
            setStartTime(currentTime - offset);
        }

        // while paused, keep moving the start time so the rotation stays still
        if (music.paused && music.pausedPosition == 0) {
            // A pausedPosition of 0 means the time has not been captured yet, and any nonzero
            // value is reused as it is.
            music.pausedPosition = currentTime - getStartTime();
        }

        if (music.paused) {
            // For example, with pausedPosition 3000, a frame at 20000 sets the start to 17000, so
            // the elapsed time stays 3000.
            setStartTime(currentTime - music.pausedPosition);
        }

        return super.getTransformation(currentTime, outTransformation);
    }

    final FragmentPlayerListenMusic music;
    final int offset;
    private boolean started;
}
