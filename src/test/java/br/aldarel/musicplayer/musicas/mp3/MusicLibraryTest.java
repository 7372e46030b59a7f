/*
 * Checks the shared MusicLibrary singleton against audio rows put into the media store. The first
 * test adds rows, runs the four loads and compares each grouping as "name:count" strings. The
 * second takes the recently-played list through adding, reloading after a release, and the
 * deletion of a song from the media store. The library keeps its lists between calls, so each
 * getter only means something after its matching load.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlbumItem;
import unnamed.ArtistItem;
import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class MusicLibraryTest extends AppTestBase {

    private final MusicLibrary library = MusicLibrary.getInstance();

    /**
     * Turns each group into "name:trackCount", so one assertion checks both the order of the
     * groups and their sizes, e.g. "Rio Trio:2".
     */
    private static List<String> names(ArrayList<? extends AlbumItem> groups) {
        List<String> out = new ArrayList<String>();
        for (AlbumItem group : groups) {
            out.add(group.getName() + ":" + group.getTracks().size());
        }
        return out;
    }

    private static List<String> titles(ArrayList<Song> songs) {
        List<String> out = new ArrayList<String>();
        for (Song song : songs) {
            out.add(song.getTitle());
        }
        return out;
    }

    /**
     * Adds one audio row under the external content URI; isMusic goes into IS_MUSIC, so 0 makes a
     * row the library is expected to skip.
     */
    private void insert(String path, String title, String artist, String album, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void groupsSongsByArtistAlbumAndFolderSkippingNonMusic() {
        // The lower-case artist and album are expected to join the existing "Ana Lima" and "Blue
        // Hours" groups, raising them to 3 and 2 tracks.
        insert("/sdcard/Extra/extra.mp3", "Zed", "ana lima", "blue hours", 1);
        insert("/sdcard/Ringtones/ring.mp3", "Ring", "Phone", "Tones", 0);
        library.loadAllSongs(app);
        library.loadArtists(app);
        library.loadAlbums(app);
        library.loadFolders(app);

        // Five songs: the ringtone row with IS_MUSIC 0 is left out of the total.
        assertEquals(5, library.getAllSongs().size());
        assertEquals(Arrays.asList("Ana Lima:3", "Rio Trio:2"), names(library.getArtists()));
        assertEquals(Arrays.asList("Blue Hours:2", "Live:1", "Night Songs:1", "Rio Live:1"), names(library.getAlbums()));
        // Folders are named after the last directory of the file path, and the new /sdcard/Extra
        // folder is expected first.
        assertEquals(Arrays.asList("Extra:1", "Blue Hours:1", "Night Songs:1", "Live:2"), names(library.getFolders()));
        ArtistItem extra = library.getFolders().get(0);
        assertEquals("/sdcard/Extra", extra.getDetails());
        // The folder must hold the very Song object found in the all-songs list (looked up here by
        // title), not an equal one.
        assertSame(library.getAllSongs().get(titles(library.getAllSongs()).indexOf("Zed")), extra.getTracks().get(0));
    }

    @Test
    public void recentlyPlayedMovesASongToTheTopAndIsKeptAcrossARestart() {
        library.loadAllSongs(app);
        ArrayList<Song> all = library.getAllSongs();
        library.addRecentlyPlayed(app, all.get(2));
        // Adding before loadRecentlyPlayed leaves the in-memory list unset.
        assertNull(library.getRecentlyPlayed());

        library.loadRecentlyPlayed(app);
        ArrayList<Song> before = library.getRecentlyPlayed();
        library.addRecentlyPlayed(app, all.get(0));
        library.addRecentlyPlayed(app, all.get(2));
        // Newest first: after Moon River Walk and then Samba de Rua, the list reads Samba de Rua,
        // Moon River Walk, with no duplicate entries.
        assertEquals(Arrays.asList("Samba de Rua", "Moon River Walk"), titles(library.getRecentlyPlayed()));
        // The list is changed in place, so a reference taken before the adds sees them.
        assertSame(before, library.getRecentlyPlayed());

        // Releasing both singletons clears memory, so the reload must come from storage.
        library.release();
        PlayerManager.getInstance().release();
        library.loadRecentlyPlayed(app);
        assertEquals(Arrays.asList("Samba de Rua", "Moon River Walk"), titles(library.getRecentlyPlayed()));

        // Once the song is gone from the media store, a reload drops it from the recently-played
        // list.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.TITLE + " = ?", new String[]{"Samba de Rua"});
        library.release();
        library.loadRecentlyPlayed(app);
        assertEquals(Arrays.asList("Moon River Walk"), titles(library.getRecentlyPlayed()));
    }
}
