/*
 * Drives the song popup menus of the library screens under Robolectric and checks what each action
 * leaves behind: media provider rows, Settings.System values, started intents, playlists and
 * files. start() opens the app on tab 1 (TAG_ALL_MUSIC) and keeps its music_list. menuOf(position)
 * records that row's Song and taps its expand button, which has to happen before pick() chooses a
 * menu item. Provider values are read back through column(), a query on the app's ContentResolver
 * by _ID.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dialog.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Playlist;
import unnamed.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongActionsTest extends ListScreenTestBase {

    private Fragment all;
    private ListView songs;
    /**
     * The adapter's own Song object, set by menuOf; renameTitle expects its title to change in
     * place after a rename.
     */
    private Song song;

    private void start() throws Exception {
        main = startApp();
        all = openTab(1, "TAG_ALL_MUSIC");
        songs = list(all, R.id.music_list);
    }

    private void menuOf(int position) throws Exception {
        song = (Song) songs.getAdapter().getItem(position);
        tapRow(songs, position, R.id.item_expand);
    }

    private void pick(int item) throws Exception {
        pick(all, R.menu.menu_fragment_all_music, item);
    }

    private String column(long id, String name) {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{name}, MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(id)}, null)) {
            // Only the first row's value is read; null means no row has the id (or the column
            // holds NULL), which the delete test relies on after a delete. The cursor is closed by
            // try-with-resources.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the whole queue of started activities and keeps the last one. A call before an
        // action therefore clears older starts, and a call after it returns the action's intent;
        // it gives null when nothing was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Rename changes the MediaStore title and the row; an empty name is refused. */
    @Test
    public void renameTitle() throws Exception {
        start();
        menuOf(0);
        pick(R.id.menu_edit);
        answer("");
        // The empty answer is refused with the toast and leaves the stored title as it was.
        assertEquals(app.getString(R.string.toast_empty_name), ShadowToast.getTextOfLatestToast());
        String before = song.getTitle();
        assertEquals(before, column(song.getId(), MediaStore.Audio.Media.TITLE));

        // The menu item is picked again without menuOf, so the same song is the one renamed this
        // time.
        pick(R.id.menu_edit);
        answer("Brand New");
        assertEquals("Brand New", column(song.getId(), MediaStore.Audio.Media.TITLE));
        assertEquals("Brand New", song.getTitle());
    }

    /** From the other lists: each song menu's rename reaches the MediaStore. */
    @Test
    public void renameFromEveryOtherList() throws Exception {
        start();
        // The first song is put into recently played and into playlist 3, so the TAG_RECENT_PLAY
        // and TAG_PLAYLIST screens have a row to open.
        Song first = main.library.getAllSongs().get(0);
        main.library.addRecentlyPlayed(main, first);
        Playlist playlist = new Playlist(3, "Three");
        playlist.setSongIds(new ArrayList<Long>(Arrays.asList(first.getId())));
        main.library.createPlaylist(main, playlist);
        String[] tags = {"TAG_ARTIST", "TAG_ALBUM", "TAG_FOLDER", "TAG_RECENT_PLAY", "TAG_RECENTLY_ADD", "TAG_PLAYLIST"};
        // Each row pairs with the tag at the same index: tab position, outer list to tap first (0
        // when the tab shows songs directly), track list, menu resource and rename item. For
        // TAG_ALBUM that means opening tab 3, tapping album row 0 in album_list, taking song 0 of
        // album_track_list and choosing menu_edit from menu_fragment_album.
        int[][] lists = {
                {2, R.id.artist_list, R.id.artist_track_list, R.menu.menu_fragment_album, R.id.menu_edit},
                {3, R.id.album_list, R.id.album_track_list, R.menu.menu_fragment_album, R.id.menu_edit},
                {4, R.id.folder_list, R.id.folder_track_list, R.menu.menu_fragment_album, R.id.menu_edit},
                {5, 0, R.id.listView, R.menu.listen_song_options, R.id.action_rename},
                {6, 0, R.id.listView, R.menu.listen_song_options, R.id.action_rename},
                {7, R.id.recycleView, R.id.songsView, R.menu.song_options, R.id.action_rename}};
        for (int i = 0; i < tags.length; i++) {
            int[] at = lists[i];
            Fragment screen = openTab(at[0], tags[i]);
            if (at[1] != 0) {
                tapRow(list(screen, at[1]), 0, R.id.item_container);
            }
            ListView tracks = list(screen, at[2]);
            Song picked = (Song) tracks.getAdapter().getItem(0);
            tapRow(tracks, 0, R.id.item_expand);
            pick(screen, at[3], at[4]);
            // The tag itself becomes the new title, so each check sees a value that no earlier
            // pass wrote.
            answer(tags[i]);
            assertEquals(tags[i], column(picked.getId(), MediaStore.Audio.Media.TITLE));
        }
    }

    /** Ringtone and notification sound flag the provider row and point Settings.System at it. */
    @Test
    public void ringtoneAndNotificationSound() throws Exception {
        start();
        menuOf(1);
        String type = column(song.getId(), MediaStore.Audio.Media.MIME_TYPE);
        pick(R.id.menu_apply_ringtone);
        // Setting a ringtone must leave the MIME type as it was.
        assertEquals(type, column(song.getId(), MediaStore.Audio.Media.MIME_TYPE));
        Uri uri = Uri.parse("content://media/external/audio/media/" + song.getId());
        // IS_RINGTONE is an integer column, read back as the string "1".
        assertEquals("1", column(song.getId(), MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(uri.toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(app.getString(R.string.set_ringtone_success), ShadowToast.getTextOfLatestToast());

        menuOf(2);
        type = column(song.getId(), MediaStore.Audio.Media.MIME_TYPE);
        // menu_set_as_start_page is the item expected to set the notification sound, as the
        // asserts below show.
        pick(R.id.menu_set_as_start_page);
        assertEquals(type, column(song.getId(), MediaStore.Audio.Media.MIME_TYPE));
        uri = Uri.parse("content://media/external/audio/media/" + song.getId());
        assertEquals("1", column(song.getId(), MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals(uri.toString(), Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    /** Share opens a chooser for an audio SEND of the song's file. */
    @Test
    public void shareOpensAChooser() throws Exception {
        start();
        menuOf(3);
        // Clears the activities started earlier, so the next lastStarted() returns the share
        // intent.
        lastStarted();
        pick(R.id.menu_share);
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(new File(song.getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Add to playlist lists the playlists and adds the song to the one picked. */
    @Test
    public void addToAPlaylist() throws Exception {
        start();
        Playlist first = new Playlist(1, "One");
        first.setSongIds(new ArrayList<Long>());
        Playlist second = new Playlist(2, "Two");
        second.setSongIds(new ArrayList<Long>());
        main.library.createPlaylist(main, first);
        main.library.createPlaylist(main, second);
        menuOf(1);
        pick(R.id.menu_add_to_playlist);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With playlists present the dialog lists only them: two entries for two playlists.
        assertEquals(2, choices.getAdapter().getCount());
        // No row view is passed, so the position alone picks the playlist, and position 1 is
        // "Two".
        choices.performItemClick(null, 1, 1);
        idle();
        assertEquals(Arrays.asList(song), second.getSongs());
        // The playlist that was not picked must stay empty.
        assertEquals(0, first.getSongs().size());
    }

    /** With no playlist, the chooser offers to create one; the new playlist holds the song. */
    @Test
    public void addToPlaylistCreatesTheFirst() throws Exception {
        start();
        menuOf(2);
        pick(R.id.menu_add_to_playlist);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With no playlist, entry 0 is the first string of add_playlist_with_no_playlists, and
        // clicking it leads to a name prompt.
        assertEquals(app.getResources().getStringArray(R.array.add_playlist_with_no_playlists)[0], choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        idle();
        answer("Fresh");
        Playlist created = main.library.getPlaylists().get(0);
        assertEquals("Fresh", created.getName());
        assertEquals(Arrays.asList(song), created.getSongs());
    }

    /** Delete asks first; cancel keeps the file, confirm removes file, provider row and list entries. */
    @Test
    public void deleteAsksThenRemovesEverywhere() throws Exception {
        start();
        menuOf(0);
        // The song is made a favourite first, so the final check can show that delete also removes
        // it from the favourite playlist.
        pick(R.id.menu_add_to_favorite);
        File file = new File(song.getPath());
        pick(R.id.menu_delete);
        press(DialogAction.NEGATIVE);
        assertTrue(file.exists());
        // Cancel keeps the file and all four rows of the list.
        assertEquals(4, songs.getAdapter().getCount());

        pick(R.id.menu_delete);
        press(DialogAction.POSITIVE);
        assertFalse(file.exists());
        assertEquals(null, column(song.getId(), MediaStore.Audio.Media._ID));
        // Confirm drops the list from four rows to three and removes the provider row, so column()
        // returns null.
        assertEquals(3, songs.getAdapter().getCount());
        assertFalse(main.library.getAllSongs().contains(song));
        assertEquals(0, main.library.getFavoritePlaylist().getSongs().size());
    }
}
