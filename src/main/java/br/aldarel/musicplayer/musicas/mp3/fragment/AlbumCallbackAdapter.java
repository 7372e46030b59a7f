package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.AlbumCallback;

/**
 * Forwards album callbacks to the FragmentAlbum held in activity.
 */
class AlbumCallbackAdapter implements AlbumCallback {
    final FragmentAlbum activity;

    AlbumCallbackAdapter(FragmentAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        activity.mainActivity.library.loadAlbums(activity.mainActivity);
    }

    /**
     * Closes the loading dialog, then rebinds with the library's fresh album list.
     */
    @Override
    public void onPostExecute() {
        activity.mainActivity.dismissLoadingDialog();
        activity.showAlbums(activity.mainActivity.library.getAlbums());
    }
}
