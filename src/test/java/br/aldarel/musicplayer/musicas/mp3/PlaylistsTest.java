/*
 * Tests playlists on the main screen's playlist tab and on the home screen's row of tiles, using
 * the dialog, menu and list helpers of ListScreenTestBase. Playlists are made either through the
 * create dialog or directly in MusicLibrary. They are then checked in the library, in the tab's
 * lists and in the home row. After a release of the singletons they are checked again in what the
 * app reloads from storage.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dialog.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PlaylistsTest extends ListScreenTestBase {

    private Fragment screen;

    /**
     * Tab 7 holds the fragment tagged TAG_PLAYLIST, kept in screen for the other helpers.
     */
    private void openPlaylists() throws Exception {
        main = startApp();
        screen = openTab(7, "TAG_PLAYLIST");
    }

    /**
     * Presses the create button, then answers the name dialog with the given text.
     */
    private void create(String name) throws Exception {
        screen.getView().findViewById(R.id.create_playlist).performClick();
        idle();
        answer(name);
    }

    /**
     * Creates a playlist with id 5, named Mix, holding the library's first two songs, without
     * going through the dialog.
     */
    private Playlist mix() {
        ArrayList<Song> all = main.library.getAllSongs();
        Playlist playlist = new Playlist(5, "Mix");
        playlist.setSongIds(new ArrayList<Long>(Arrays.asList(all.get(0).getId(), all.get(1).getId())));
        main.library.createPlaylist(main, playlist);
        return playlist;
    }

    private RecyclerView homeRow() {
        return (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView().findViewById(R.id.recycleView);
    }

    /**
     * Builds and binds a view holder for the position itself and clicks its item view, then lets
     * the result run.
     */
    private void tapTile(int position) throws Exception {
        RecyclerView row = homeRow();
        RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, 0);
        row.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
        idle();
    }

    /** An empty name is refused with a toast; a name creates the playlist; the menu renames it. */
    @Test
    public void createRefusesAnEmptyNameAndRenames() throws Exception {
        openPlaylists();
        // An empty name is refused: the toast shows and nothing is created.
        create("");
        assertEquals(app.getString(R.string.toast_empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.library.getPlaylists().size());

        create("Road");
        assertEquals("Road", main.library.getPlaylists().get(0).getName());
        ListView lists = list(screen, R.id.recycleView);
        assertEquals(1, lists.getAdapter().getCount());
        // The home row holds a tile per playlist plus one more, so one playlist gives 2.
        assertEquals(2, homeRow().getAdapter().getItemCount());

        tapRow(lists, 0, R.id.item_expand);
        // The action_play_all item asks for a name, and the answer Trip renames the playlist.
        pick(screen, R.menu.playlist_options, R.id.action_play_all);
        answer("Trip");
        assertEquals("Trip", main.library.getPlaylists().get(0).getName());
    }

    /** Open a playlist, play it from its menu, remove a song from it. */
    @Test
    public void opensPlaysAndRemovesASong() throws Exception {
        openPlaylists();
        Playlist playlist = mix();
        ListView songs = list(screen, R.id.songsView);
        // Tapping a playlist row shows its songs in songsView.
        tapRow(list(screen, R.id.recycleView), 0, R.id.item_container);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(2, songs.getAdapter().getCount());

        pick(screen, R.menu.playlist_options, R.id.action_play_playlist);
        assertSame(playlist.getSongs().get(0), PlayerManager.getInstance().getCurrentSong());
        // Playing the playlist replaces the queue with its two songs and starts the first.
        assertEquals(2, PlayerManager.getInstance().getQueue().size());

        Song second = playlist.getSongs().get(1);
        tapRow(songs, 0, R.id.item_expand);
        // The action_update_playlist item on the first song removes it from the playlist, leaving
        // only the second.
        pick(screen, R.menu.song_options, R.id.action_update_playlist);
        assertEquals(Arrays.asList(second), playlist.getSongs());
        assertEquals(1, songs.getAdapter().getCount());
    }

    /** Delete asks first; cancel keeps the playlist, confirm drops it from the list, the home row and storage. */
    @Test
    public void deleteConfirmsAndCancelKeeps() throws Exception {
        openPlaylists();
        create("Old");
        ListView lists = list(screen, R.id.recycleView);
        tapRow(lists, 0, R.id.item_expand);
        // The action_shuffle_all item asks for confirmation before deleting.
        pick(screen, R.menu.playlist_options, R.id.action_shuffle_all);
        press(DialogAction.NEGATIVE);
        assertEquals(1, main.library.getPlaylists().size());

        pick(screen, R.menu.playlist_options, R.id.action_shuffle_all);
        press(DialogAction.POSITIVE);
        assertEquals(0, main.library.getPlaylists().size());
        assertEquals(1, homeRow().getAdapter().getItemCount());
        // Reloading from storage shows the delete reached the saved playlists, not only the list
        // in memory.
        main.library.loadPlaylists(main);
        assertEquals(0, main.library.getPlaylists().size());
    }

    /** The home row's add tile creates a playlist, which joins the row and opens from its tile. */
    @Test
    public void homeTilesCreateAndOpen() throws Exception {
        main = startApp();
        assertEquals(1, homeRow().getAdapter().getItemCount());
        // With no playlists, tile 0 is the add tile, which opens the name dialog.
        tapTile(0);
        answer("Home");
        assertEquals("Home", main.library.getPlaylists().get(0).getName());
        assertEquals(2, homeRow().getAdapter().getItemCount());

        main.library.addSongToPlaylist(main, main.library.getAllSongs().get(2), main.library.getPlaylists().get(0), true, null);
        // Now tile 0 is the new playlist, so the add tile comes after the playlists; tapping it
        // opens the playlist tab on its one song.
        tapTile(0);
        screen = main.getSupportFragmentManager().findFragmentByTag("TAG_PLAYLIST");
        ListView songs = list(screen, R.id.songsView);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(1, songs.getAdapter().getCount());
    }

    /** Playlists are files: after a restart of the app they come back with their songs in order. */
    @Test
    public void playlistsSurviveARestart() throws Exception {
        openPlaylists();
        Playlist playlist = mix();
        long first = playlist.getSongs().get(0).getId();
        // Releasing both singletons drops everything in memory, so startApp must read the playlist
        // back from its saved form.
        MusicLibrary.getInstance().release();
        PlayerManager.getInstance().release();

        main = startApp();
        Playlist restored = main.library.getPlaylists().get(0);
        assertEquals("Mix", restored.getName());
        assertEquals(5, restored.getId());
        assertEquals(2, restored.getSongs().size());
        // The id and the song order come back as they were saved.
        assertEquals(first, restored.getSongs().get(0).getId());
    }
}
