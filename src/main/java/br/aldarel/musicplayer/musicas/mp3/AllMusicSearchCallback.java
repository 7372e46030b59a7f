package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentAllMusic;

import unnamed.PlaylistCallback;

class AllMusicSearchCallback implements PlaylistCallback
{
    final NewMainActivity activity;
    final String query;

    AllMusicSearchCallback(NewMainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    public void execute()
    {
        // If the all-music fragment is absent, openMenuItem(1) runs first and the fragment is
        // looked up again.
        if(activity.getAllMusicFragment() == null) {
            activity.openMenuItem(1);
        }

        FragmentAllMusic fragment = activity.getAllMusicFragment();

        // If it is still null, the query is dropped.
        if(fragment != null) {
            fragment.loadMusicsFor(query);
        }
    }
}
