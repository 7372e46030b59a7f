/*
 * Tests the splash screen, the home grid and playlist row, the drawer and the player bar. texts
 * flattens a view tree into its TextView strings in tree order, leaving out buttons, and the other
 * tests in this package reuse it to read rows and tiles. Timing runs on Robolectric's clock:
 * idleFor advances it so animations and delayed posts run, and settle adds a computeScroll because
 * the drawer only moves when it is drawn.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.Playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /** The texts of the TextViews under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // The Button check comes first, so button captions never enter the list even though Button
        // is a TextView.
        if (view instanceof TextView && !(view instanceof Button)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lets the drawer's slide run to its end (no frames are drawn here to move it). */
    private void settle(DrawerLayout drawer) throws Exception {
        // 1000 ms of clock time covers the slide. computeScroll then applies the drawer's
        // position, and idle runs whatever that posts.
        idleFor(1000);
        drawer.computeScroll();
        idle();
    }

    @Test
    public void splashFlipsTheLogoShowsTheVersionThenTheRingAndOpensTheMainScreen() throws Exception {
        // The splash is created, started and resumed but not yet visible. The logo starts turned
        // by -180 degrees and the ring stays hidden until controller.visible attaches the window.
        ActivityController<NewSplashActivity> controller = Robolectric.buildActivity(NewSplashActivity.class).create().start().resume();
        NewSplashActivity splash = controller.get();
        ImageView logo = (ImageView) splash.findViewById(R.id.iv_launch);
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(-180f, logo.getRotationY(), 0.01f);
        assertEquals(View.INVISIBLE, splash.progressBar.getVisibility());

        controller.visible();
        // After 1100 ms of clock time the flip has finished and the ring shows, but no activity
        // has been started yet.
        idleFor(1100);
        assertEquals(0f, logo.getRotationY(), 0.01f);
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent next = null;
        // Each round advances the clock by 100 ms and also sleeps 5 ms of real time, stopping at
        // the first started activity. If none appears within 300 rounds, next stays null and the
        // assertion below throws.
        for (int i = 0; i < 300 && next == null; i++) {
            idleFor(100);
            Thread.sleep(5);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsSixCategoriesWithCountsAndPlaylistsEndingInTheAddTile() throws Exception {
        // The playlist is created and the library released, so startApp has to load it from
        // storage.
        MusicLibrary.getInstance().createPlaylist(app, new Playlist(5, "Road"));
        MusicLibrary.getInstance().release();
        NewMainActivity main = startApp();

        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // Each tile gives its name followed by its count. Recently played starts at 0 songs.
        assertEquals(Arrays.asList("All songs", "4 songs", "Artists", "2 artists", "Albums", "4 albums",
                "Folders", "3 folders", "Recently played", "0 songs", "Recently added", "4 songs"), texts(grid));

        RecyclerView row = (RecyclerView) main.findViewById(R.id.recycleView);
        // The row holds one playlist plus a final add tile, whose text view is GONE.
        assertEquals(2, row.getAdapter().getItemCount());
        TextView first = (TextView) row.getChildAt(0).findViewById(R.id.item_text);
        TextView last = (TextView) row.getChildAt(1).findViewById(R.id.item_text);
        assertEquals("Road", first.getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, last.getVisibility());

        // Child 2 of the grid is the Albums tile.
        grid.getChildAt(2).findViewById(R.id.item_container).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TAG_ALBUM"));
        assertEquals("Albums", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void drawerListsItsRowsAndARowOpensItsScreen() throws Exception {
        NewMainActivity main = startApp();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.menu_container);
        assertEquals(Arrays.asList("All songs", "Artists", "Albums", "Folders", "Recently played", "Recently added",
                "Playlists", "My favorites", "Settings", "Equalizer"), texts(rows));

        // The home menu item opens the drawer.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Child 3 is the Folders row. Clicking it closes the drawer and opens the folder fragment.
        rows.getChildAt(3).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TAG_FOLDER"));
    }

    @Test
    public void playerBarShowsTheSongItsProgressAndOpensThePlayer() throws Exception {
        NewMainActivity main = startApp();
        // startApp starts playing the first song, so the bar is filled without any tap.
        assertTrue(PlayerManager.getInstance().getPlayer().isPlaying());
        assertEquals("Moon River Walk", ((TextView) main.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Ana Lima", ((TextView) main.findViewById(R.id.song_artist)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.album_art)).getDrawable());

        // After 4000 ms of clock time the progress must lie between 35 and 65, rather than match
        // one exact value.
        idleFor(4000);
        int progress = ((SeekBar) main.findViewById(R.id.song_progress_normal)).getProgress();
        assertTrue("progress " + progress, progress >= 35 && progress <= 65);

        main.findViewById(R.id.player_bar).performClick();
        assertEquals(NewMusicPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
