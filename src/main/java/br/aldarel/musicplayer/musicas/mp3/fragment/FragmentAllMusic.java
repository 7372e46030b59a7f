/*
 * Lists every song with one TrackAdapter, which showMusics fills from the library, from a
 * background LoadSongsTask, or from a prefix search through loadMusicsFor. A shuffle button plays
 * a random song from the player's queue and seeds the queue from the list when the queue is empty.
 * A popup menu acts on selectedTrack: play, rename, ringtone, playlist, favorite, share, delete
 * after a confirmation dialog, and notification sound. refreshView redraws the adapter and
 * recomputes the empty message.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import java.util.Random;

import unnamed.ClickableAdapter;
import unnamed.LoadSongsTask;
import unnamed.Logger;
import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.StringUtils;
import unnamed.TrackAdapter;

public class FragmentAllMusic extends DBFragment implements PopupMenu.OnMenuItemClickListener, ClickableAdapter {

    public static final String TAG = FragmentAllMusic.class.getSimpleName();
    /**
     * The list currently shown; refreshView reads it to decide whether the empty message shows.
     */
    ArrayList<Song> musics;
    Song selectedTrack;
    TrackAdapter musicAdapter;
    TextView emptyView;
    NewMainActivity mainActivity;
    private LoadSongsTask loadTask;
    private ListView musicList;

    private FloatingActionButton shuffleButton;
    private Random random;

    void showMusics(ArrayList<Song> musics) {
        this.musics = musics;

        // Each non-null list gets a fresh adapter and listener, even an empty one, which shows the
        // message over an empty list; null only shows the message and leaves the old adapter in
        // place.
        if (this.musics != null) {
            emptyView.setVisibility((this.musics.size() > 0) ? View.GONE : View.VISIBLE);
            musicList.setVisibility(View.VISIBLE);
            musicAdapter = new TrackAdapter(mainActivity, this.musics, mainActivity.typefaceBold, mainActivity.typefaceDefault, mainActivity.roundedDisplayOptions);
            musicList.setAdapter(musicAdapter);
            musicAdapter.setListener(new AllMusicItemListener(this));

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Plays a random track of the current queue, filling the queue from the list when it is empty.
    final void playRandom() {
        ArrayList<Song> queue = PlayerManager.getInstance().getQueue();

        // The queue is seeded only when it is empty and the adapter exists. ArrayList.clone is
        // shallow, so it copies the list structure and later additions or removals in the
        // adapter's list do not change the queue.
        if ((queue == null || queue.isEmpty()) && (musicAdapter != null)) {
            queue = (ArrayList<Song>) musicAdapter.getItems().clone();
            PlayerManager.getInstance().setQueue(queue);
        }

        if ((queue == null) || (queue.size() <= 0)) {
            return;
        }

        // random is created at the end of loadContent, so this step needs loadContent to have run.
        // With 5 songs, nextInt(5) picks an index from 0 to 4, and that same song is recorded as
        // recently played and then played.
        int index = random.nextInt(queue.size());
        mainActivity.library.addRecentlyPlayed(mainActivity, queue.get(index));
        mainActivity.playTrack(queue.get(index), true, false);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_music, container, false);
    }

    @Override
    public void loadContent() {
        mainActivity = (NewMainActivity) getActivity();

        musicList = (ListView) rootView.findViewById(R.id.music_list);
        emptyView = (TextView) rootView.findViewById(R.id.empty_message);
        emptyView.setTypeface(mainActivity.typefaceNormal);

        shuffleButton = (FloatingActionButton) rootView.findViewById(R.id.shuffle_button);
        shuffleButton.setOnClickListener(new AllMusicClickListener(this));
        // A one-entry color list that tints the button with the activity's accent color.
        shuffleButton.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{0}}, new int[]{mainActivity.accentColor}));

        // Songs come from the MusicLibrary singleton here, while refreshMusics reads them through
        // mainActivity.library; a null result starts a background load.
        ArrayList<Song> musics = MusicLibrary.getInstance().getAllSongs();
        if (musics == null) {
            loadMusicsAsync();

        } else {
            showMusics(musics);
        }

        random = new Random();

    }

    public void showPopupMenu(View el) {
        if (selectedTrack != null) {
            PopupMenu popup = new PopupMenu(mainActivity, el);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_fragment_all_music);
            popup.show();
        }
    }

    public void loadMusicsFor(String startWith) {
        // An empty prefix shows an empty list rather than all songs.
        if (StringUtils.isEmpty(startWith)) {
            this.showMusics(new ArrayList<Song>());

        } else {
            ArrayList<Song> items = mainActivity.library.getMusicsStartingWith(startWith);
            Logger.debug(TAG,
                    "================>startGetData=" + (items != null ? items.size() : 0));
            // The result goes through runOnUiThread, which runs it at once when already on the UI
            // thread; AllMusicUpdateTask receives this fragment and the items, which may be null.
            mainActivity.runOnUiThread(new AllMusicUpdateTask(this, items));
        }
    }

    public void loadMusicsAsync() {
        // Each call replaces loadTask with a new task whose AllMusicDataListener wraps this
        // fragment.
        loadTask = new LoadSongsTask(new AllMusicDataListener(this));
        loadTask.execute();
    }

    public void refreshMusics() {
        showMusics(mainActivity.library.getAllSongs());
    }

    public void refreshView() {
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }

        // Null or empty musics shows the empty message.
        emptyView.setVisibility(((musics != null) && (musics.size() > 0)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item checks selectedTrack for null, and the method returns false in all cases.
        // Delete first shows a confirmation dialog whose result goes to a SongDeleteListener;
        // set-as-start-page calls setAsNotificationSound.
        switch (item.getItemId()) {
            case R.id.menu_play:
                if (selectedTrack != null) {
                    mainActivity.playSong(selectedTrack);
                }
                break;

            case R.id.menu_edit:
                if (selectedTrack != null) {
                    mainActivity.showRenameDialog(selectedTrack, new AllMusicRefresher(this));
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

            case R.id.menu_delete:
                if (selectedTrack != null) {
                    mainActivity.showMaterialDialog(
                            R.string.menu_delete,
                            R.string.msg_action_cannot_undone,
                            R.string.btn_delete,
                            R.string.btn_cancel,
                            new SongDeleteListener(this));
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
