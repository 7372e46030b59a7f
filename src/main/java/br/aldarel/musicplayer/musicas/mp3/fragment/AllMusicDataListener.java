/*
 * Three-step loader for the all-music list. It shows a message before the work starts and loads
 * the songs into the library in the background step. It then dismisses the loading dialog and
 * hands the library's song list to the fragment.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import java.util.ArrayList;

import unnamed.Song;
import unnamed.AlbumCallback;

class AllMusicDataListener implements AlbumCallback {

    AllMusicDataListener(FragmentAllMusic music) {
        this.music = music;
    }

    @Override
    public void onPreExecute() {
        music.mainActivity.showInfoMessage();
    }

    @Override
    public void doInBackground() {
        music.mainActivity.library.loadAllSongs(music.mainActivity);
    }

    @Override
    public void onPostExecute() {
        music.mainActivity.dismissLoadingDialog();
        ArrayList<Song> songs = music.mainActivity.library.getAllSongs();
        music.showMusics(songs);
    }

    final FragmentAllMusic music;
}
