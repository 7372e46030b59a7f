/*
 * Shows the album list and, in the same layout, the track list of a chosen album, swapping the
 * visibility of the two ListViews. On first start loadContent finds the widgets, and loadAlbums
 * takes albums from the activity's library, or starts a LoadSongsTask with an AlbumCallbackAdapter
 * wrapping this fragment when the library returns null. Opening an album locks the drawer, titles
 * the action bar and fills one reused track adapter; backToAlbums switches the lists back. A popup
 * menu passes selectedTrack to the activity for each action.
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

import unnamed.AlbumItem;
import unnamed.AlbumAdapter;
import unnamed.ClickableAdapter;
import unnamed.LoadSongsTask;
import unnamed.PermissionUtils;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentAlbum extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {

    public static final String TAG = FragmentAlbum.class.getSimpleName();
    /**
     * Created for the first album opened and reused for later albums through setItems.
     */
    TrackAdapter trackAdapter;
    Song selectedTrack;
    NewMainActivity mainActivity;
    protected AlbumItem album;
    private LoadSongsTask loadTask;
    private ArrayList<AlbumItem> albums;
    private AlbumAdapter albumAdapter;
    private ListView albumList;
    private ListView trackList;
    private TextView emptyView;

    void showAlbumTracks(AlbumItem album) {
        mainActivity.setDrawerLocked(true);
        mainActivity.getSupportActionBar().setTitle(album.getName());

        trackList.setVisibility(View.VISIBLE);
        albumList.setVisibility(View.GONE);
        showTracks(album);
    }

    void showAlbums(ArrayList<AlbumItem> albums) {
        this.albums = albums;

        // A null or empty list shows the no-album message and keeps any earlier adapter; otherwise
        // each call builds a new AlbumAdapter and listener.
        if ((this.albums != null) && (this.albums.size() > 0)) {
            emptyView.setVisibility(View.GONE);
            albumAdapter = new AlbumAdapter(mainActivity, albums, mainActivity.typefaceBold, mainActivity.typefaceDefault);
            albumList.setAdapter(albumAdapter);
            albumAdapter.setListener(new AlbumSelectionHandler(this));

        } else {
            emptyView.setText(R.string.msg_no_album);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showTracks(AlbumItem album) {
        ArrayList<Song> tracks = album.getTracks();
        emptyView.setText(R.string.msg_no_album);
        // The message shows for null or empty tracks; an album with 0 tracks still hands its empty
        // list to the adapter, while null returns early and leaves the previous album's tracks in
        // the list.
        emptyView.setVisibility(((tracks != null) && (tracks.size() > 0)) ? View.GONE : View.VISIBLE);

        if (tracks == null) {
            return;
        }

        // Only the first album builds the adapter and its listener; later albums replace its items
        // with setItems and keep the same listener.
        if (trackAdapter == null) {
            trackAdapter = new TrackAdapter(mainActivity, tracks, mainActivity.typefaceBold, mainActivity.typefaceDefault, mainActivity.roundedDisplayOptions);
            trackList.setAdapter(trackAdapter);
            trackAdapter.setListener(new AlbumItemListener(this));

        } else {
            trackAdapter.setItems(tracks, false);
        }
    }

    private void loadAlbums() {
        // Without permission nothing is loaded and no message is shown.
        if (!PermissionUtils.hasPermission()) {
            return;
        }
        ArrayList<AlbumItem> albums = mainActivity.library.getAlbums();
        // When the library returns null, a background LoadSongsTask is started instead, and its
        // callback wraps this fragment.
        if (albums != null) {
            showAlbums(albums);

        } else {
            loadTask = new LoadSongsTask(new AlbumCallbackAdapter(this));
            loadTask.execute();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void loadContent() {
        // Runs once from DBFragment.onStart, after the view exists, so the rootView lookups work;
        // the cast throws ClassCastException under any other activity.
        mainActivity = (NewMainActivity) getActivity();

        albumList = (ListView) rootView.findViewById(R.id.album_list);
        trackList = (ListView) rootView.findViewById(R.id.album_track_list);
        emptyView = (TextView) rootView.findViewById(R.id.empty_message);
        emptyView.setTypeface(mainActivity.typefaceNormal);
        loadAlbums();
    }

    public void showPopupMenu(View el) {
        // With no selected track, no menu appears.
        if (selectedTrack != null) {
            PopupMenu popup = new PopupMenu(mainActivity, el);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_fragment_album);
            popup.show();
        }
    }

    public boolean backToAlbums() {
        boolean moved = false;

        // Returns true only when the track list was showing and is now hidden; false means the
        // album list was already showing.
        if (trackList.getVisibility() == View.VISIBLE) {
            trackList.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            moved = true;
        }

        return moved;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item checks selectedTrack for null, and the method returns false in all cases,
        // including unknown ids. Rename refreshes through an AlbumRefresher, and the
        // set-as-start-page item calls setAsNotificationSound.
        switch (item.getItemId()) {
            case R.id.menu_play:
                if (selectedTrack != null) {
                    mainActivity.playSong(selectedTrack);
                }
                break;

            case R.id.menu_edit:
                if (selectedTrack != null) {
                    mainActivity.showRenameDialog(selectedTrack, new AlbumRefresher(this));
                }
                break;

            case R.id.menu_apply_ringtone:
                if (selectedTrack != null) {
                    mainActivity.setAsRingtone(selectedTrack);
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

            case R.id.menu_set_as_start_page:
                if (selectedTrack != null) {
                    mainActivity.setAsNotificationSound(selectedTrack);
                }
                break;
        }

        return false;
    }
}
