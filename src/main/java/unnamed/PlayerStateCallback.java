/*
 * Seven event hooks, one per player broadcast kind; only the play state and the progress carry a
 * value.
 */
package unnamed;

/**
 * Receives the player broadcasts decoded by PlayerReceiver.
 */
public interface PlayerStateCallback {
    void onPlayStateChanged(boolean isPlaying);
    void onLoadingStarted();
    void onLoadingFinished();
    void onPlaybackError();
    void onPlaybackStopped();
    void onProgressChanged(int position);
    void onStatusUpdated();
}
