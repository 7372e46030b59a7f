/*
 * Lists the songs of the activity's favorite playlist with one TrackAdapter. loadContent uses the
 * playlist's songs when both the playlist and its songs exist, and otherwise starts a
 * LoadSongsTask whose FavoriteDataListener wraps this fragment. A popup menu acts on
 * selectedTrack: play, add to a playlist, add to favorites, share, remove from the held playlist,
 * or set as notification sound; it has no rename, ringtone or delete items. refreshView redraws
 * the adapter and recomputes the empty message.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewMainActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;

import java.util.ArrayList;

import unnamed.ClickableAdapter;
import unnamed.LoadSongsTask;
import unnamed.Playlist;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentFavorite extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {

    public static final String TAG = FragmentFavorite.class.getSimpleName();
    TrackAdapter favoriteAdapter;
    Song selectedTrack;
    /**
     * Favorite playlist read in loadContent and passed to the library when a song is removed.
     */
    Playlist playlist;
    NewMainActivity mainActivity;
    private LoadSongsTask loadTask;
    private ArrayList<Song> favorites;
    private ListView favoriteList;
    private TextView emptyView;

    void showFavorites(ArrayList<Song> favorites) {
        this.favorites = favorites;

        // Each non-null list gets a new adapter and listener, even when empty, in which case the
        // message shows over an empty list; null just shows the message.
        if (this.favorites != null) {
            emptyView.setVisibility((this.favorites.size() > 0) ? View.GONE : View.VISIBLE);
            favoriteList.setVisibility(View.VISIBLE);
            favoriteAdapter = new TrackAdapter(mainActivity, this.favorites, mainActivity.typefaceBold, mainActivity.typefaceDefault, mainActivity.roundedDisplayOptions);
            favoriteList.setAdapter(favoriteAdapter);
            favoriteAdapter.setListener(new FavoriteItemListener(this));

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void loadContent() {
        // Runs once from DBFragment.onStart, after the view exists; the cast throws
        // ClassCastException under any other activity.
        mainActivity = (NewMainActivity) getActivity();

        favoriteList = (ListView) rootView.findViewById(R.id.music_list);
        emptyView = (TextView) rootView.findViewById(R.id.empty_message);
        emptyView.setTypeface(mainActivity.typefaceNormal);

        // A missing playlist and a playlist whose songs are null both lead to the same background
        // load.
        playlist = mainActivity.library.getFavoritePlaylist();
        if (playlist == null) {
            loadFavorites();

        } else {
            ArrayList<Song> favorites = playlist.getSongs();
            if (favorites != null) {
                showFavorites(favorites);

            } else {
                loadFavorites();
            }
        }
    }

    public void showPopupMenu(View el) {
        // With no selected track, no menu appears; the favorite menu resource is the one that
        // carries the remove item.
        if (selectedTrack != null) {
            PopupMenu popup = new PopupMenu(mainActivity, el);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_fragment_favorite);
            popup.show();
        }
    }

    public void loadFavorites() {
        // Each call replaces loadTask with a new task.
        loadTask = new LoadSongsTask(new FavoriteDataListener(this));
        loadTask.execute();
    }

    public void refreshView() {
        if (favoriteAdapter != null) {
            favoriteAdapter.notifyDataSetChanged();
        }

        // Null or empty favorites shows the empty message.
        emptyView.setVisibility(((favorites != null) && (favorites.size() > 0)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item checks selectedTrack for null, and the method returns false in all cases;
        // set-as-start-page calls setAsNotificationSound.
        switch (item.getItemId()) {
            case R.id.menu_play:
                if (selectedTrack != null) {
                    mainActivity.playSong(selectedTrack);
                }
                break;

            case R.id.menu_add_to_playlist:
                if (selectedTrack != null) {
                    mainActivity.showSongChooser(selectedTrack);
                }
                break;

            case R.id.menu_add_to_favorite:
                if (selectedTrack != null) {
                    mainActivity.addToFavorite(selectedTrack);
                }
                break;

            case R.id.menu_share:
                if (selectedTrack != null) {
                    mainActivity.shareFile(selectedTrack.getPath());
                }
                break;

            case R.id.menu_remove_favorite:
                if (selectedTrack != null) {
                    // Removes the track from the playlist held by this screen;
                    // FavoriteRemovedListener receives the result.
                    mainActivity.library.removeFromPlaylist(mainActivity, selectedTrack, playlist, new FavoriteRemovedListener(this));
                }
                break;

            case R.id.menu_set_as_start_page:
                if (selectedTrack != null) {
                    mainActivity.setAsNotificationSound(selectedTrack);
                }
                break;
        }

        return false;
    }
}
