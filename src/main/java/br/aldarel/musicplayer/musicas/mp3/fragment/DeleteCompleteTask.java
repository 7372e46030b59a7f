/*
 * Runs after a song is deleted. It redraws the all-music view and updates the menu counts. It then
 * sends the stop action to the service if the current song has the same id as the deleted selected
 * track.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlayerManager;
import unnamed.Song;

class DeleteCompleteTask implements Runnable {

    DeleteCompleteTask(FileDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.deleteListener.music.refreshView();
        task.deleteListener.music.mainActivity.updateMenuCounts();
        // This can be null when no song is loaded, and the check below skips that case.
        Song current = PlayerManager.getInstance().getCurrentSong();

        // stop playback if the deleted song is the one playing
        if (current != null && current.getId() == task.deleteListener.music.selectedTrack.getId()) {
            task.deleteListener.music.mainActivity.sendServiceAction(".action.STOP");
        }
    }

    final FileDeleteTask task;
}
