/*
 * Lists MusicLibrary's recently added songs with a popup menu for each song. loadContent uses the
 * library's cached list when it has one, and otherwise starts a LoadSongsTask whose listener
 * receives this fragment. setSongs builds the adapter and the empty text from whatever list
 * arrives, and selectedSong carries the tapped song from the menu to onMenuItemClick.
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
import unnamed.MusicLibrary;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentRecentAddMusic extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {
    public static final String TAG = FragmentRecentAddMusic.class.getSimpleName();
    private ListView listView;
    TrackAdapter adapter;
    Song selectedSong;
    private ArrayList<Song> songs;
    NewMainActivity activity;
    private TextView emptyText;
    private LoadSongsTask loadTask;

    /**
     * Each non-null call makes a new adapter and shows the list, with the empty text shown only
     * for zero songs. A null list shows the empty text and leaves the list view as it was.
     */
    void setSongs(ArrayList<Song> songs) {
        this.songs = songs;

        if (songs != null) {
            emptyText.setVisibility(songs.size() > 0 ? View.GONE : View.VISIBLE);
            listView.setVisibility(View.VISIBLE);

            adapter = new TrackAdapter(activity, songs, activity.typefaceBold, activity.typefaceDefault, activity.roundedDisplayOptions);
            listView.setAdapter(adapter);

            adapter.setListener(new RecentAddItemListener(this));
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listview, container, false);
    }

    @Override
    public void loadContent() {
        activity = (NewMainActivity) getActivity();

        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        emptyText.setTypeface(activity.typefaceNormal);

        // A null result means the library has no list yet, so the songs load in the background. An
        // empty list still goes to setSongs and shows the empty text.
        ArrayList<Song> addedSongs = MusicLibrary.getInstance().getRecentlyAdded();

        if (addedSongs == null) {
            loadSongs();
        } else {
            setSongs(addedSongs);
        }
    }

    /**
     * No popup opens until a song has been selected.
     */
    public void showSongMenu(View view) {
        if (selectedSong != null) {
            PopupMenu popup = new PopupMenu(activity, view);
            popup.setOnMenuItemClickListener(this);

            popup.inflate(R.menu.listen_song_options);

            popup.show();
        }
    }

    /**
     * Each call starts a new task and replaces loadTask. Results reach this fragment through
     * RecentAddDataListener.
     */
    public void loadSongs() {
        loadTask = new LoadSongsTask(new RecentAddDataListener(FragmentRecentAddMusic.this));
        loadTask.execute();
    }

    /**
     * Redraws the current adapter only. It does not reload the song list.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every action needs a selected song, and false is returned for each item. Rename hands the
     * dialog a RecentAddRefresher for this fragment.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Removes the selected song from the player queue through the activity.
            case R.id.action_remove_queue: {
                if (selectedSong != null) {
                    activity.removeFromQueue(selectedSong);
                }
            }
            break;
            case R.id.action_add_playlist: {
                if (selectedSong != null) {
                    activity.showSongChooser(selectedSong);
                }
            }
            break;
            case R.id.action_play_next: {
                if (selectedSong != null) {
                    activity.playSong(selectedSong);
                }
            }
            break;
            case R.id.action_rename: {
                if (selectedSong != null) {
                    activity.showRenameDialog(selectedSong, new RecentAddRefresher(this));
                }
            }
            break;
            case R.id.action_ring_tone: {
                if (selectedSong != null) {
                    activity.setAsRingtone(selectedSong);
                }
            }
            break;
            case R.id.action_notification: {
                if (selectedSong != null) {
                    activity.setAsNotificationSound(selectedSong);
                }
            }
            break;
            case R.id.action_share: {
                if (selectedSong != null) {
                    activity.shareFile(selectedSong.getPath());
                }
            }
            break;
        }

        return false;
    }
}
