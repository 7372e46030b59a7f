/*
 * Tests the six home tiles and the lists they open, against a library of four songs by two
 * artists, grouped in albums and folders under musicDir. openTile clicks a grid tile and asserts
 * that the tagged fragment is visible. titles builds each adapter row fresh and takes its first
 * text, so the checks read what the adapter would show even for rows that are off screen, and tap
 * finds a row by that title. The album test writes artwork into a file, and the recently-added
 * test edits MediaStore dates, both before startApp, so the library picks the changes up when it
 * loads.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import unnamed.MusicLibrary;
import unnamed.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LibraryListsTest extends AppTestBase {

    /**
     * Each test assigns this from startApp, and the helpers read it.
     */
    private NewMainActivity main;

    /** Taps the home tile (0 all songs .. 5 recently added) and returns the screen it opened. */
    private View openTile(int index, String tag) throws Exception {
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The index is a child position in the grid, so the grid must already have laid out its
        // tiles.
        grid.getChildAt(index).findViewById(R.id.item_container).performClick();
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isVisible());
        return fragment.getView();
    }

    /** The first text of each row the list shows (its title). */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView and read through MainScreenTest.texts,
            // which returns its strings in tree order.
            out.add(MainScreenTest.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    /** Taps the row whose title is the text. */
    private void tap(ListView list, String title) throws Exception {
        // The title must be present: indexOf would give -1 otherwise, and no row would be found.
        int index = titles(list).indexOf(title);
        list.getAdapter().getView(index, null, list).findViewById(R.id.item_container).performClick();
        idle();
    }

    private void back() throws Exception {
        // The return value of onKeyDown is ignored here, unlike in LeavingTest.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private String title() {
        return main.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void allSongsListsShufflesAndSearchFiltersUntilClosed() throws Exception {
        main = startApp();
        ListView list = (ListView) openTile(0, "TAG_ALL_MUSIC").findViewById(R.id.music_list);
        assertEquals(Arrays.asList("Moon River Walk", "Morning Light", "Samba de Rua", "untitled jam"), titles(list));

        main.findViewById(R.id.shuffle_button).performClick();
        idle();
        // Shuffle queues all four songs, and the song it starts is put at the head of recently
        // played.
        assertEquals(4, PlayerManager.getInstance().getQueue().size());
        assertEquals(PlayerManager.getInstance().getCurrentSong(), main.library.getRecentlyPlayed().get(0));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        // The filter ignores case: "mo" keeps two titles and "SAMBA" keeps "Samba de Rua".
        main.searchView.setQuery("mo", false);
        idle();
        // The list is read again through getAllMusicFragment after search starts.
        list = (ListView) main.getAllMusicFragment().getView().findViewById(R.id.music_list);
        assertEquals(Arrays.asList("Moon River Walk", "Morning Light"), titles(list));
        main.searchView.setQuery("SAMBA", false);
        idle();
        assertEquals(Arrays.asList("Samba de Rua"), titles(list));

        // Two presses close the search, which turns the view iconified again and brings back all
        // four rows.
        back();
        back();
        assertTrue(main.searchView.isIconified());
        assertEquals(4, titles(list).size());
    }

    @Test
    public void artistOpensItsSongsAndBackReturns() throws Exception {
        main = startApp();
        View screen = openTile(1, "TAG_ARTIST");
        ListView artists = (ListView) screen.findViewById(R.id.artist_list);
        assertEquals(Arrays.asList("Ana Lima", "Rio Trio"), titles(artists));

        // Choosing an artist shows its track list in the same view and sets the action bar title
        // to the artist's name.
        tap(artists, "Rio Trio");
        ListView songs = (ListView) screen.findViewById(R.id.artist_track_list);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(Arrays.asList("Samba de Rua", "untitled jam"), titles(songs));
        assertEquals("Rio Trio", title());

        tap(songs, "untitled jam");
        assertEquals("untitled jam", PlayerManager.getInstance().getCurrentSong().getTitle());
        // Playing from an artist's list queues only that artist's two songs.
        assertEquals(2, PlayerManager.getInstance().getQueue().size());

        // Back hides the track list, shows the artists again and restores the "Artists" title.
        back();
        assertEquals(View.VISIBLE, artists.getVisibility());
        assertEquals(View.GONE, songs.getVisibility());
        assertEquals("Artists", title());
    }

    @Test
    public void albumOpensItsSongsAndBackReturns() throws Exception {
        // a 7x5 cover embedded in the song of Night Songs
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 7x5 RGB image is encoded as PNG bytes. jaudiotagger embeds it in the tag of
        // moon.mp3, and commit writes the tag back to the file.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        Artwork artwork = ArtworkFactory.getNew();
        artwork.setBinaryData(png.toByteArray());
        artwork.setMimeType("image/png");
        AudioFile moon = AudioFileIO.read(new File(musicDir, "Ana Lima/Night Songs/moon.mp3"));
        moon.getTagOrCreateAndSetDefault().setField(artwork);
        moon.commit();

        main = startApp();
        View screen = openTile(2, "TAG_ALBUM");
        ListView albums = (ListView) screen.findViewById(R.id.album_list);
        // "Live" and "Rio Live" are separate albums.
        assertEquals(Arrays.asList("Blue Hours", "Live", "Night Songs", "Rio Live"), titles(albums));
        // Row 2 is Night Songs. Its cover background is a bitmap with the embedded image's size of
        // 7 by 5.
        Bitmap cover = ((BitmapDrawable) albums.getAdapter().getView(2, null, albums)
                .findViewById(R.id.item_cover).getBackground()).getBitmap();
        assertEquals(Arrays.asList(7, 5), Arrays.asList(cover.getWidth(), cover.getHeight()));
        // Row 0 has no embedded art, so it shows the very same default artwork drawable instance
        // as the first song.
        assertSame(MusicLibrary.getInstance().getAllSongs().get(0).getDefaultArtwork(),
                albums.getAdapter().getView(0, null, albums).findViewById(R.id.item_cover).getBackground());

        tap(albums, "Night Songs");
        ListView songs = (ListView) screen.findViewById(R.id.album_track_list);
        assertEquals(Arrays.asList("Moon River Walk"), titles(songs));
        assertEquals("Night Songs", title());

        back();
        assertEquals(View.VISIBLE, albums.getVisibility());
        // The album "Live" holds only "untitled jam", while the folder "Live" in the next test
        // holds two songs, so albums and folders are grouped differently.
        tap(albums, "Live");
        assertEquals(Arrays.asList("untitled jam"), titles(songs));
    }

    @Test
    public void folderOpensItsSongsAndBackReturns() throws Exception {
        main = startApp();
        View screen = openTile(3, "TAG_FOLDER");
        ListView folders = (ListView) screen.findViewById(R.id.folder_list);
        assertEquals(Arrays.asList("Blue Hours", "Night Songs", "Live"), titles(folders));

        tap(folders, "Live");
        ListView songs = (ListView) screen.findViewById(R.id.folder_track_list);
        assertEquals(Arrays.asList("Samba de Rua", "untitled jam"), titles(songs));
        assertEquals("Live", title());

        back();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals("Folders", title());
        // The second back removes the folder fragment and shows the home grid again.
        back();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAG_FOLDER") == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void recentlyPlayedListsTheSongsPlayedNewestFirst() throws Exception {
        main = startApp();
        ListView all = (ListView) openTile(0, "TAG_ALL_MUSIC").findViewById(R.id.music_list);
        // Two songs are played from All songs, and after back the home tile counts them as "2
        // songs".
        tap(all, "Samba de Rua");
        tap(all, "Morning Light");
        back();
        assertTrue(MainScreenTest.texts(main.findViewById(R.id.gridView)).contains("2 songs"));

        ListView list = (ListView) openTile(4, "TAG_RECENT_PLAY").findViewById(R.id.listView);
        // Recently played lists the songs newest first.
        assertEquals(Arrays.asList("Morning Light", "Samba de Rua"), titles(list));
        tap(list, "Morning Light");
        assertEquals("Morning Light", PlayerManager.getInstance().getCurrentSong().getTitle());

        // next on the player bar reorders the open list
        main.findViewById(R.id.button_next).performClick();
        idle();
        // Next moves playback on to "Samba de Rua", and the list that is already open reorders to
        // show it first.
        assertEquals("Samba de Rua", PlayerManager.getInstance().getCurrentSong().getTitle());
        assertEquals(Arrays.asList("Samba de Rua", "Morning Light"), titles(list));
    }

    @Test
    public void recentlyAddedListsTheNewestFilesFirst() throws Exception {
        // DATE_ADDED is stored in seconds, so a day is 86400. Each title in byAge gets a date one
        // day later than the one before it, so "untitled jam" ends up newest.
        long day = 86400;
        String[] byAge = {"Morning Light", "Samba de Rua", "Moon River Walk", "untitled jam"};
        for (int i = 0; i < byAge.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATE_ADDED, 1700000000L + i * day);
            // Rows are updated by title before startApp, so the library reads the new dates when
            // it loads.
            app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Audio.Media.TITLE + " = ?", new String[]{byAge[i]});
        }
        main = startApp();
        ListView list = (ListView) openTile(5, "TAG_RECENTLY_ADD").findViewById(R.id.listView);
        assertEquals(Arrays.asList("untitled jam", "Moon River Walk", "Samba de Rua", "Morning Light"), titles(list));
    }
}
