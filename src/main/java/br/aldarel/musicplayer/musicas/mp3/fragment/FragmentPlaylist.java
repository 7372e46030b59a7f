/*
 * Lists the library's playlists and, when one is chosen, swaps to a song list for that playlist,
 * with popup menus for playlists and for songs. The playlists come straight from MusicLibrary or,
 * when it has none yet, from a LoadSongsTask whose listener receives this fragment. A positive
 * playlistId argument opens that playlist's songs as soon as playlists are set, and stops
 * backToPlaylists from returning to the list. selectedPlaylist and selectedSong carry the chosen
 * item from a tap to onMenuItemClick.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewMainActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.ClickableAdapter;
import unnamed.FileUtils;
import unnamed.LoadSongsTask;
import unnamed.MusicLibrary;
import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.PlaylistAdapter;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentPlaylist extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {
    public static final String TAG = FragmentPlaylist.class.getSimpleName();
    ArrayList<Playlist> playlists;
    PlaylistAdapter playlistAdapter;
    Song selectedSong;
    TextView emptyText;

    private ListView playlistView;
    private ListView songsView;
    private View addButton;
    TrackAdapter songsAdapter;
    protected Playlist selectedPlaylist;
    /**
     * Read from the "type" argument. It stays 0 when there are no arguments and is -1 when the key
     * is absent. Only a value above 0 opens a playlist directly.
     */
    private long playlistId;
    NewMainActivity activity;
    private LoadSongsTask loadTask;

    /**
     * Locks the drawer and marks the playlist active in the library before swapping views. The
     * song list replaces both the playlist list and the add button.
     */
    void showPlaylistSongs(Playlist playlist) {
        activity.setDrawerLocked(true);
        activity.library.setActivePlaylist(playlist.getId());

        songsView.setVisibility(View.VISIBLE);
        playlistView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);

        loadSongs(playlist);
    }

    /**
     * A null list is ignored. Each other call builds a new adapter. With a playlistId of 5, for
     * example, the library is asked for playlist 5 and its songs are shown, unless that lookup
     * returns null.
     */
    void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;

        if (this.playlists != null) {
            playlistAdapter = new PlaylistAdapter(activity, playlists, activity.typefaceBold, activity.typefaceDefault);
            playlistView.setAdapter(playlistAdapter);
            playlistAdapter.setListener(new PlaylistItemListener(this));

            if (playlistId > 0) {
                selectedPlaylist = activity.library.getPlaylistById(playlistId);
                if (selectedPlaylist != null) {
                    showPlaylistSongs(selectedPlaylist);
                }
            }
        }
    }

    final void showPlaylistDialog(boolean edit, Playlist playlist) {
        activity.showPlaylistDialog(edit, playlist, new PlaylistSavedListener(this, playlist));
    }

    /**
     * The empty text shows for a null or empty list. The adapter is made once and later reused
     * through setItems, so switching playlists keeps one adapter. A null list leaves the adapter
     * holding the previous songs.
     */
    private void loadSongs(Playlist playlist) {
        ArrayList<Song> songs = playlist.getSongs();

        emptyText.setVisibility(songs == null || songs.size() <= 0 ? View.VISIBLE : View.GONE);

        if (songs != null) {
            if (songsAdapter == null) {
                songsAdapter = new TrackAdapter(activity, songs, activity.typefaceBold, activity.typefaceDefault, activity.roundedDisplayOptions);
                songsView.setAdapter(songsAdapter);

                songsAdapter.setListener(new PlaylistSongListener(this));

            } else {
                songsAdapter.setItems(songs, false);
            }
        }
    }

    /**
     * Asks the activity for an OK/Cancel dialog titled clear_list. PlaylistDeleteListener receives
     * this fragment and the playlist to act on.
     */
    private void showConfirmDialog(Playlist playlist) {
        activity.showMaterialDialog(R.string.clear_list, R.string.clear_message, R.string.action_ok, R.string.action_cancel, new PlaylistDeleteListener(this, playlist));
    }

    private void setupAddButton() {
        addButton = rootView.findViewById(R.id.create_playlist);
        ((TextView) addButton.findViewById(R.id.create_playlist_text)).setTypeface(activity.typefaceBold);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.create_playlist_image);
        // This drawable object is tinted after it is set on the view, so the filter still applies
        // to the image shown.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_add_image);
        imageView.setImageDrawable(drawable);

        drawable.setColorFilter(activity.textColor, PorterDuff.Mode.SRC_ATOP);

        addButton.setOnClickListener(new PlaylistClickListener(this));
    }

    /**
     * When PermissionUtils.hasPermission() is false, nothing is loaded and the list stays empty.
     * When the library has no playlists yet, the directory from FileUtils.getStorageDir is created
     * if missing before the background load starts.
     */
    private void loadPlaylists() {
        if (PermissionUtils.hasPermission()) {
            ArrayList<Playlist> playlists = MusicLibrary.getInstance().getPlaylists();

            if (playlists != null) {
                setPlaylists(playlists);
            } else {
                File playlistDir = FileUtils.getStorageDir(activity, activity.getString(R.string.root_dir));

                if (!playlistDir.exists()) {
                    playlistDir.mkdirs();
                }

                loadTask = new LoadSongsTask(new PlaylistDataListener(FragmentPlaylist.this));
                loadTask.execute();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void loadContent() {
        activity = (NewMainActivity) getActivity();

        playlistView = (ListView) rootView.findViewById(R.id.recycleView);
        songsView = (ListView) rootView.findViewById(R.id.songsView);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);

        emptyText.setTypeface(activity.typefaceNormal);

        setupAddButton();
        loadPlaylists();
    }

    /**
     * Opens the song menu only after a song has been selected.
     */
    public void showSongMenu(View view) {
        if (selectedSong != null) {
            PopupMenu popup = new PopupMenu(activity, view);
            popup.setOnMenuItemClickListener(this);

            popup.inflate(R.menu.song_options);

            popup.show();
        }
    }

    @Override
    public void readArguments() {
        super.readArguments();

        Bundle args = this.getArguments();
        if (args != null) {
            playlistId = args.getLong("type", -1);
        }
    }

    /**
     * Unlike showSongMenu, this opens without checking selectedPlaylist. The menu actions check it
     * instead.
     */
    public void showPlaylistMenu(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.setOnMenuItemClickListener(this);

        popup.inflate(R.menu.playlist_options);

        popup.show();
    }

    /**
     * Acts only when no fixed playlist was passed in and the songs are showing. Returns true when
     * it switched back to the playlist list, and false when nothing changed.
     */
    public boolean backToPlaylists() {
        boolean result = false;

        if (playlistId <= 0 && songsView.getVisibility() == View.VISIBLE) {
            songsView.setVisibility(View.GONE);
            playlistView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            result = true;
        }

        return result;
    }

    /**
     * Besides refreshing the list, this always refreshes the home screen's rows.
     */
    public void refresh() {
        if (playlistAdapter != null) {
            playlistAdapter.notifyDataSetChanged();
        }

        activity.refreshHomeAdapters();
    }

    /**
     * Playlist actions use selectedPlaylist and song actions use selectedSong. Each does nothing
     * while its target is null, and false is returned for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play_playlist: {
                if (selectedPlaylist != null) {
                    ArrayList<Song> songs = selectedPlaylist.getSongs();

                    if (songs != null && songs.size() > 0) {
                        // A shallow clone means the list handed to the queue is a different object
                        // from the playlist's own list. Playback starts at the first song.
                        PlayerManager.getInstance().setQueue((ArrayList<Song>) songs.clone());
                        activity.playTrack(songs.get(0), true, true);
                    } else {
                        activity.showToast(R.string.no_songs_found);
                    }
                }
            }
            break;
            // This item opens the playlist dialog for the selected playlist with edit set to true.
            case R.id.action_play_all: {
                if (selectedPlaylist != null) {
                    showPlaylistDialog(true, selectedPlaylist);
                }
            }
            break;
            // This item opens the confirmation dialog for the selected playlist.
            case R.id.action_shuffle_all: {
                if (selectedPlaylist != null) {
                    showConfirmDialog(selectedPlaylist);
                }
            }
            break;
            case R.id.action_remove_queue: {
                if (selectedSong != null) {
                    activity.removeFromQueue(selectedSong);
                }
            }
            break;
            case R.id.action_play_next: {
                if (selectedSong != null) {
                    activity.playSong(selectedSong);
                }
            }
            break;
            case R.id.action_update_playlist: {
                if (selectedSong != null) {
                    // Removes the selected song from selectedPlaylist through the library.
                    // PlaylistUpdateRefresher receives this fragment.
                    MusicLibrary.getInstance().removeFromPlaylist(activity, selectedSong, selectedPlaylist, new PlaylistUpdateRefresher(this));
                }
            }
            break;
            case R.id.action_rename: {
                if (selectedSong != null) {
                    activity.showRenameDialog(selectedSong, new PlaylistRefresher(this));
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
