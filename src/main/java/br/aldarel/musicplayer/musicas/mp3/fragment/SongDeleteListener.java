/*
 * Starts deletion of the all-music fragment's selected track by building a File from its path and
 * giving a FileDeleteTask to the shared TaskRunner.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.io.File;

import unnamed.PlaylistCallback;
import unnamed.TaskRunner;

class SongDeleteListener implements PlaylistCallback {

    SongDeleteListener(FragmentAllMusic music) {
        this.music = music;
    }

    @Override
    public void execute() {
        File f = new File(music.selectedTrack.getPath());
        // The task reads selectedTrack again when it runs, so that field must not change until it
        // finishes.
        TaskRunner.getInstance().execute(new FileDeleteTask(this, f));
    }

    final FragmentAllMusic music;
}
