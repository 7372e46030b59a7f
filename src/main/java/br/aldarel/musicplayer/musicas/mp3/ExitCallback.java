/*
 * Callback that runs the activity's cleanup and then asks it to finish, so cleanup is called
 * before finish.
 */
package br.aldarel.musicplayer.musicas.mp3;

import unnamed.PlaylistCallback;

class ExitCallback implements PlaylistCallback {
    final NewDBFragmentActivity activity;

    @Override
    public void execute() {
        activity.onFinishCleanup();
        activity.finish();
    }

    ExitCallback(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }

}
