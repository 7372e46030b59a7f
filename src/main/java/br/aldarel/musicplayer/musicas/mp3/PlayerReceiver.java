/*
 * Receives player broadcasts and relays them to the activity's playbackCallback. Only intents
 * whose action is the package name plus ".action.ACTION_BROADCAST_PLAYER" are handled. Their
 * string extra "action" names the event, also prefixed with the package name, and is matched
 * against a fixed set of suffixes. Most events only call a callback method and are skipped when no
 * callback is set. ERROR also shows a toast and STOP also informs PlayerManager, whether or not a
 * callback exists. Any exception is caught and printed, so a malformed broadcast ends only that
 * delivery.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PlayerManager;
import unnamed.StringUtils;

class PlayerReceiver extends BroadcastReceiver
{
    final NewDBFragmentActivity activity;

    PlayerReceiver(NewDBFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        try {
            if(intent != null) {
                String action = intent.getAction();

                if(!StringUtils.isEmpty(action)) {
                    // Expected strings are built from the running app's own package name, so the
                    // same suffixes under another prefix do not match.
                    String packageName = activity.getPackageName();

                    // Intents with other actions, or with an empty "action" extra, are ignored
                    // without notice.
                    if(action.equals(packageName + ".action.ACTION_BROADCAST_PLAYER")) {
                        String msg = intent.getStringExtra("action");

                        if(!StringUtils.isEmpty(msg)) {
                            if(msg.equals(packageName + ".action.NEXT")) {
                                if(activity.playbackCallback != null) {
                                    // NEXT reports the same not-playing state that PAUSE does.
                                    activity.playbackCallback.onPlayStateChanged(false);
                                }
                            } else if(msg.equals(packageName + ".action.LOADING")) {
                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onLoadingStarted();
                                }
                            } else if(msg.equals(packageName + ".action.DIMISS_LOADING")) {
                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onLoadingFinished();
                                }
                            } else if(msg.equals(packageName + ".action.ERROR")) {
                                // The error toast is shown even when no callback is registered.
                                activity.showToast(R.string.play_remote_error);

                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onPlaybackError();
                                }
                            } else if(msg.equals(packageName + ".action.PAUSE")) {
                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onPlayStateChanged(false);
                                }
                            } else if(msg.equals(packageName + ".action.STOP")) {
                                // PlayerManager learns of the stop before the callback check, so
                                // its state updates even without a listener.
                                PlayerManager.getInstance().onPlayerStopped();

                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onPlaybackStopped();
                                }
                            } else if(msg.equals(packageName + ".action.PLAY")) {
                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onPlayStateChanged(true);
                                }
                            } else if(msg.equals(packageName + ".action.UPDATE_POS")) {
                                // A missing "value" extra arrives as -1 and is passed on
                                // unchanged.
                                int currentPosition = intent.getIntExtra("value", -1);

                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onProgressChanged(currentPosition);
                                }
                            } else if(msg.equals(packageName + ".action.UPDATE_POS")) {
                                int currentPosition = intent.getIntExtra("value", -1);

                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onProgressChanged(currentPosition);
                                }
                            } else if(msg.equals(packageName + ".action.UPDATE_STATUS")) {
                                if(activity.playbackCallback != null) {
                                    activity.playbackCallback.onStatusUpdated();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
