package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.io.File;

import unnamed.PlaylistCallback;

class FileDeleteTask implements PlaylistCallback {

    FileDeleteTask(SongDeleteListener deleteListener, File file) {
        this.deleteListener = deleteListener;
        this.file = file;
    }

    @Override
    public void execute() {
        // Only an existing regular file is deleted; a missing file is still removed from the data
        // and lists below, while a file that cannot be deleted leaves everything as it was.
        if (file.exists() && file.isFile() && !file.delete()) {
            return;
        }
        // selectedTrack is read when this runs, so it must still point to the song being deleted.
        deleteListener.music.mainActivity.library.deleteSong(deleteListener.music.mainActivity, deleteListener.music.selectedTrack);
        deleteListener.music.mainActivity.deleteAudioFile(deleteListener.music.selectedTrack.getId());
        deleteListener.music.musics.remove(deleteListener.music.selectedTrack);
        deleteListener.music.mainActivity.runOnUiThread(new DeleteCompleteTask(this));
    }

    final SongDeleteListener deleteListener;
    final File file;
}
