/*
 * Shows folders as ArtistItem entries and, in the same layout, the tracks of a chosen folder,
 * swapping the visibility of the two ListViews. On first start loadContent finds the widgets, and
 * loadFolders takes folders from the activity's library, or starts a LoadSongsTask with a
 * FolderDataListener wrapping this fragment when that returns null. Opening a folder locks the
 * drawer, titles the action bar and fills one reused track adapter; backToFolders switches the
 * lists back. The popup is built from the album menu resource and passes selectedTrack to the
 * activity.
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

import unnamed.ArtistAdapter;
import unnamed.ArtistItem;
import unnamed.ClickableAdapter;
import unnamed.LoadSongsTask;
import unnamed.PermissionUtils;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentFolder extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {

    public static final String TAG = FragmentFolder.class.getSimpleName();
    /**
     * Created for the first folder opened and reused for later folders through setItems.
     */
    TrackAdapter trackAdapter;
    Song selectedTrack;
    NewMainActivity mainActivity;
    protected ArtistItem selectedFolder;
    private LoadSongsTask loadTask;
    private ArrayList<ArtistItem> folders;
    private ArtistAdapter folderAdapter;
    private ListView folderList;
    private ListView trackList;
    private TextView emptyView;

    void showFolderTracks(ArtistItem folder) {
        mainActivity.setDrawerLocked(true);
        mainActivity.getSupportActionBar().setTitle(folder.getName());

        trackList.setVisibility(View.VISIBLE);
        folderList.setVisibility(View.GONE);
        showTracks(folder);
    }

    void showFolders(ArrayList<ArtistItem> folders) {
        this.folders = folders;

        // Null or empty shows the no-folder message and keeps any earlier adapter; otherwise a new
        // ArtistAdapter with a FolderListener replaces the old one.
        if ((this.folders == null) || (this.folders.size() <= 0)) {
            emptyView.setText(R.string.msg_no_folder);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
            folderAdapter = new ArtistAdapter(mainActivity, folders, mainActivity.typefaceBold, mainActivity.typefaceDefault);
            folderList.setAdapter(folderAdapter);
            folderAdapter.setListener(new FolderListener(this));
        }
    }

    private void showTracks(ArtistItem folder) {
        ArrayList<Song> tracks = folder.getTracks();
        emptyView.setText(R.string.msg_no_song);
        // The no-song message shows for null or empty tracks; an empty list still reaches the
        // adapter, while null returns early and leaves the previous folder's tracks in place.
        emptyView.setVisibility(((tracks != null) && (tracks.size() > 0)) ? View.GONE : View.VISIBLE);

        if (tracks == null) {
            return;
        }

        // Only the first folder builds the adapter and its listener; later folders replace its
        // items with setItems.
        if (trackAdapter == null) {
            trackAdapter = new TrackAdapter(mainActivity, tracks, mainActivity.typefaceBold, mainActivity.typefaceDefault, mainActivity.roundedDisplayOptions);
            trackList.setAdapter(trackAdapter);
            trackAdapter.setListener(new FolderItemListener(this));

        } else {
            trackAdapter.setItems(tracks, false);
        }
    }

    private void loadFolders() {
        // Without permission nothing loads and no message is shown.
        if (!PermissionUtils.hasPermission()) {
            return;
        }
        ArrayList<ArtistItem> folders = mainActivity.library.getFolders();
        if (folders != null) {
            showFolders(folders);

        } else {
            loadTask = new LoadSongsTask(new FolderDataListener(this));
            loadTask.execute();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);
    }

    @Override
    public void loadContent() {
        // Runs once from DBFragment.onStart, after the view exists, so the rootView lookups work;
        // the cast throws ClassCastException under any other activity.
        mainActivity = (NewMainActivity) getActivity();

        folderList = (ListView) rootView.findViewById(R.id.folder_list);
        trackList = (ListView) rootView.findViewById(R.id.folder_track_list);
        emptyView = (TextView) rootView.findViewById(R.id.empty_message);
        emptyView.setTypeface(mainActivity.typefaceNormal);

        loadFolders();
    }

    public void showPopupMenu(View el) {
        // With no selected track, no menu appears; the menu resource is the album screen's.
        if (selectedTrack != null) {
            PopupMenu popup = new PopupMenu(mainActivity, el);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_fragment_album);
            popup.show();
        }
    }

    public boolean backToFolders() {
        boolean moved = false;

        // True only when the track list was showing and is now hidden; false means the folder list
        // was already showing.
        if (trackList.getVisibility() == View.VISIBLE) {
            trackList.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            moved = true;
        }

        return moved;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item checks selectedTrack for null, and the method returns false in all cases.
        // Rename refreshes through a FolderRefresher, and set-as-start-page calls
        // setAsNotificationSound.
        switch (item.getItemId()) {
            case R.id.menu_play:
                if (selectedTrack != null) {
                    mainActivity.playSong(selectedTrack);
                }
                break;

            case R.id.menu_edit:
                if (selectedTrack != null) {
                    mainActivity.showRenameDialog(selectedTrack, new FolderRefresher(this));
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
