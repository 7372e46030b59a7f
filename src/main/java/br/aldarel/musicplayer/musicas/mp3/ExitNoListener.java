/*
 * A PlaylistCallback given to the exit dialog for its negative answer; running execute changes no
 * state and calls nothing.
 */
package br.aldarel.musicplayer.musicas.mp3;

import unnamed.PlaylistCallback;

/**
 * "No" on the exit dialog: the dialog closes itself, so nothing else is done.
 */
class ExitNoListener implements PlaylistCallback {
    final NewDBFragmentActivity activity;

    @Override
    public void execute() {
    }

    ExitNoListener(final NewDBFragmentActivity activity) {
        this.activity = activity;
    }

}
