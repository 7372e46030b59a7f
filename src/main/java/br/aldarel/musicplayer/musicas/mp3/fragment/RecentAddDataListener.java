/*
 * Three-step loader for recently added songs. It shows a message first and loads them into the
 * library in the background step. It then dismisses the loading dialog and passes the library's
 * list to the fragment.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.AlbumCallback;

class RecentAddDataListener implements AlbumCallback {

    RecentAddDataListener(FragmentRecentAddMusic music) {
        this.music = music;
    }

    @Override
    public void onPreExecute() {
        music.activity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        music.activity.library.loadRecentlyAdded(music.activity);
    }

    @Override
    public void onPostExecute() {
        music.activity.dismissLoadingDialog();

        ArrayList<Song> songs = music.activity.library.getRecentlyAdded();
        music.setSongs(songs);
    }

    final FragmentRecentAddMusic music;
}
