/*
 * Tests the favorites list as reached through the drawer screens. The favor helper expands a row
 * in All songs, passes the add-to-favorite menu item straight to the fragment's listener, and
 * returns the song at that position. The restart test releases both singletons, so the next
 * startApp has to reload favorites from storage rather than from memory.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.Song;

import static org.junit.Assert.assertEquals;

public class FavoritesTest extends ListScreenTestBase {

    private Song favor(Fragment all, int position) throws Exception {
        ListView songs = list(all, R.id.music_list);
        tapRow(songs, position, R.id.item_expand);
        pick(all, R.menu.menu_fragment_all_music, R.id.menu_add_to_favorite);
        // The song is read from the adapter after the menu action has run, so it is whatever song
        // sits at that position at the moment of return.
        return (Song) songs.getAdapter().getItem(position);
    }

    /** Songs added from the all-songs menu are listed under Favorites (once each); one is removed from there. */
    @Test
    public void addListAndRemove() throws Exception {
        main = startApp();
        Fragment all = openTab(1, "TAG_ALL_MUSIC");
        Song first = favor(all, 0);
        Song second = favor(all, 1);
        // Favoring position 0 a second time checks that duplicates are not added: the count below
        // stays at 2.
        favor(all, 0);

        Fragment favorites = openTab(8, "TAG_FAVORITE");
        ListView list = list(favorites, R.id.music_list);
        assertEquals(2, list.getAdapter().getCount());
        // Favorites are listed in the order they were added, so the first song favored comes
        // first.
        assertEquals(first, list.getAdapter().getItem(0));

        tapRow(list, 0, R.id.item_expand);
        pick(favorites, R.menu.menu_fragment_favorite, R.id.menu_remove_favorite);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList(second), main.library.getFavoritePlaylist().getSongs());
    }

    /** Favorites are a file: after a restart of the app the same songs are listed. */
    @Test
    public void favoritesSurviveARestart() throws Exception {
        main = startApp();
        Song song = favor(openTab(1, "TAG_ALL_MUSIC"), 2);
        // Releasing MusicLibrary and PlayerManager drops their in-memory state, so the favorites
        // shown after the next startApp can only come from the stored file.
        MusicLibrary.getInstance().release();
        PlayerManager.getInstance().release();

        main = startApp();
        ListView list = list(openTab(8, "TAG_FAVORITE"), R.id.music_list);
        assertEquals(1, list.getAdapter().getCount());
        // The songs are compared by id, not by the Song object as in addListAndRemove, because
        // this list is built from a reloaded library.
        assertEquals(song.getId(), ((Song) list.getAdapter().getItem(0)).getId());
    }
}
