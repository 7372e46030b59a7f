/*
 * Shows the player's current queue as a list, scrolled to the playing track, with a popup menu for
 * each song. A row's menu tap stores the song in selectedSong and opens the popup, and
 * onMenuItemClick then sends that song to the matching activity action. Each non-empty setSongs
 * call builds a new adapter, and refreshList redraws it and posts the scroll.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.aldarel.musicplayer.musicas.mp3.NewMusicPlayerActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;

import java.util.ArrayList;

import unnamed.ClickableAdapter;
import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentPlayerListSongs extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {
    public static final String TAG = FragmentPlayerListSongs.class.getSimpleName();
    NewMusicPlayerActivity activity;
    ListView listView;
    TrackAdapter adapter;
    /**
     * Set by the row listener just before the popup opens. Every menu action checks it for null.
     */
    protected Song selectedSong;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_queue_list, container, false);
    }

    @Override
    public void loadContent() {
        activity = (NewMusicPlayerActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.queueListView);

        // Reads the queue from the shared PlayerManager. An empty or null queue leaves the list
        // without a new adapter.
        setSongs(PlayerManager.getInstance().getQueue());
    }

    public void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.setOnMenuItemClickListener(this);

        popup.inflate(R.menu.track_options);

        popup.getMenu().findItem(R.id.action_share);

        popup.show();
    }

    /**
     * A null or empty list is ignored, so the previous adapter and its rows stay on screen.
     */
    public void setSongs(ArrayList<Song> tracks){
        if(tracks != null && tracks.size()>0){
            adapter = new TrackAdapter(activity, tracks, activity.typefaceBold, activity.typefaceDefault, activity.options);
            listView.setAdapter(adapter);

            adapter.setListener(new SongItemListenerAdapter(this));
            refreshList();
        }
    }

    /**
     * Does nothing before the first non-empty setSongs. The scroll is posted rather than done at
     * once, so it runs after the list has taken the redrawn data. A negative current index skips
     * the scroll.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            int index = PlayerManager.getInstance().getCurrentIndex();
            if (index >= 0) {
                listView.post(new ScrollToPositionTask(this, index));
            }
        }
    }

    /**
     * Each case acts only when a song has been selected. False is returned for every item, so the
     * click is reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_next:
                if (selectedSong != null) {
                    activity.playSong(selectedSong);
                }
                break;
            case R.id.action_add_playlist:
                if (selectedSong != null) {
                    activity.showSongChooser(selectedSong);
                }
                break;
            case R.id.action_rename:
                if (selectedSong != null) {
                    activity.showRenameDialog(selectedSong, new PlayerListSongsRefresher(this));
                }
                break;
            case R.id.action_ring_tone:
                if (selectedSong != null) {
                    activity.setAsRingtone(selectedSong);
                }
                break;
            case R.id.action_notification:
                if (selectedSong != null) {
                    activity.setAsNotificationSound(selectedSong);
                }
                break;
            case R.id.action_share:
                if (selectedSong != null) {
                    activity.shareFile(selectedSong.getPath());
                }
                break;
        }

        return false;
    }
}
