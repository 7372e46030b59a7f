/*
 * Passes a search query to the all-music fragment when execute() runs, first opening that screen
 * through openMenuItem(1) if the activity does not hold the fragment yet.
 */
package br.aldarel.musicplayer.musicas.mp3;

import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentAllMusic;

import unnamed.PlaylistCallback;

class AllMusicFilterCallback implements PlaylistCallback
{
    final NewMainActivity activity;
    final String query;

    AllMusicFilterCallback(NewMainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    public void execute()
    {
        // A missing fragment triggers openMenuItem(1) before the second lookup below.
        if(activity.getAllMusicFragment() == null) {
            activity.openMenuItem(1);
        }

        FragmentAllMusic fragment = activity.getAllMusicFragment();

        // If the second lookup is still null, the query is dropped without any notice.
        if(fragment != null) {
            fragment.loadMusicsFor(query);
        }
    }
}
