/*
 * Shows artists as AlbumItem entries and, in the same layout, the tracks of a chosen artist,
 * swapping the visibility of the two ListViews. On first start loadContent finds the widgets, and
 * loadArtists takes artists from the MusicLibrary singleton, or starts a LoadSongsTask with an
 * ArtistDataListener wrapping this fragment when that returns null. Opening an artist locks the
 * drawer, titles the action bar and fills one reused track adapter; backToArtists switches the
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

import unnamed.AlbumAdapter;
import unnamed.AlbumItem;
import unnamed.ClickableAdapter;
import unnamed.LoadSongsTask;
import unnamed.MusicLibrary;
import unnamed.PermissionUtils;
import unnamed.Song;
import unnamed.TrackAdapter;

public class FragmentArtist extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {

    public static final String TAG = FragmentArtist.class.getSimpleName();
    /**
     * Created for the first artist opened and reused for later artists through setItems.
     */
    TrackAdapter trackAdapter;
    Song selectedTrack;
    NewMainActivity mainActivity;
    protected AlbumItem selectedArtist;
    private LoadSongsTask loadTask;
    private ArrayList<AlbumItem> artists;
    private AlbumAdapter artistAdapter;
    private ListView artistList;
    private ListView trackList;
    private TextView emptyView;

    void showArtistTracks(AlbumItem artist) {
        mainActivity.setDrawerLocked(true);
        mainActivity.getSupportActionBar().setTitle(artist.getName());

        trackList.setVisibility(View.VISIBLE);
        artistList.setVisibility(View.GONE);

        showTracks(artist);
    }

    void showArtists(ArrayList<AlbumItem> artists) {
        this.artists = artists;

        // Null or empty shows the no-song message and keeps any earlier adapter; otherwise a new
        // AlbumAdapter and ArtistSelectionHandler replace the old ones.
        if ((this.artists == null) || (this.artists.size() <= 0)) {
            emptyView.setText(R.string.msg_no_song);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
            artistAdapter = new AlbumAdapter(mainActivity, artists, mainActivity.typefaceBold, mainActivity.typefaceDefault);
            artistList.setAdapter(artistAdapter);
            artistAdapter.setListener(new ArtistSelectionHandler(this));
        }
    }

    private void showTracks(AlbumItem artist) {
        ArrayList<Song> tracks = artist.getTracks();
        emptyView.setText(R.string.msg_no_song);
        // The message shows for null or empty tracks; an empty list still reaches the adapter,
        // while null returns early and leaves the previous artist's tracks in the list.
        emptyView.setVisibility(((tracks != null) && (tracks.size() > 0)) ? View.GONE : View.VISIBLE);

        if (tracks == null) {
            return;
        }

        // Only the first artist builds the adapter and its listener; later artists replace its
        // items with setItems.
        if (trackAdapter == null) {
            trackAdapter = new TrackAdapter(mainActivity, tracks, mainActivity.typefaceBold, mainActivity.typefaceDefault, mainActivity.roundedDisplayOptions);
            trackList.setAdapter(trackAdapter);
            trackAdapter.setListener(new ArtistItemListener(this));

        } else {
            trackAdapter.setItems(tracks, false);
        }
    }

    private void loadArtists() {
        // Without permission nothing loads and no message is shown.
        if (!PermissionUtils.hasPermission()) {
            return;
        }
        ArrayList<AlbumItem> artists = MusicLibrary.getInstance().getArtists();
        if (artists != null) {
            showArtists(artists);

        } else {
            loadTask = new LoadSongsTask(new ArtistDataListener(this));
            loadTask.execute();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void loadContent() {
        // Runs once from DBFragment.onStart, after the view exists, so the rootView lookups work;
        // the cast throws ClassCastException under any other activity.
        mainActivity = (NewMainActivity) getActivity();

        artistList = (ListView) rootView.findViewById(R.id.artist_list);
        trackList = (ListView) rootView.findViewById(R.id.artist_track_list);

        emptyView = (TextView) rootView.findViewById(R.id.empty_message);
        emptyView.setTypeface(mainActivity.typefaceNormal);

        loadArtists();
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

    public boolean backToArtists() {
        boolean moved = false;

        // True only when the track list was showing and is now hidden; false means the artist list
        // was already showing.
        if (trackList.getVisibility() == View.VISIBLE) {
            trackList.setVisibility(View.GONE);
            artistList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            moved = true;
        }

        return moved;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item checks selectedTrack for null, and the method returns false in all cases.
        // Rename refreshes through an ArtistRefresher, and set-as-start-page calls
        // setAsNotificationSound.
        switch (item.getItemId()) {
            case R.id.menu_play:
                if (selectedTrack != null) {
                    mainActivity.playSong(selectedTrack);
                }
                break;

            case R.id.menu_edit:
                if (selectedTrack != null) {
                    mainActivity.showRenameDialog(selectedTrack, new ArtistRefresher(this));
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
