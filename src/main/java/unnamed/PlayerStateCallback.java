package unnamed;

/**
 * Receives the player broadcasts decoded by PlayerReceiver.
 */
public interface PlayerStateCallback {
    void onPlayStateChanged(boolean isPlaying);
    void onPlaybackPrepared();
    void onPlaybackCompleted();
    void onPlaybackError();
    void onPlaybackStopped();
    void onProgressChanged(int position);
    void onPlaybackReset();
}
