/*
 * Three-step loader for the folder view. It shows a message first and loads the folders into the
 * library in the background step. It then dismisses the loading dialog and shows the library's
 * folders.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumCallback;

class FolderDataListener implements AlbumCallback {

    FolderDataListener(FragmentFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onPreExecute() {
        folder.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        folder.mainActivity.library.loadFolders(folder.mainActivity);
    }

    @Override
    public void onPostExecute() {
        folder.mainActivity.dismissLoadingDialog();

        folder.showFolders(folder.mainActivity.library.getFolders());
    }

    final FragmentFolder folder;
}
