/*
 * Redraws the folder's track list when run, and does nothing if the track adapter has not been
 * created yet.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.PlaylistCallback;

class FolderRefresher implements PlaylistCallback {

    FolderRefresher(FragmentFolder folder) {
        this.folder = folder;
    }

    @Override
    public void execute() {
        if (folder.trackAdapter != null) {
            folder.trackAdapter.notifyDataSetChanged();
        }
    }

    final FragmentFolder folder;
}
